#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
varying vec2 v_texCoords;

uniform float u_threshold;

void main()
{
	vec4 color = texture2D(u_texture0, v_texCoords);
	gl_FragColor = vec4(max(color.rgb - u_threshold, 0.0) / (1.0 - u_threshold), 1.0);
}

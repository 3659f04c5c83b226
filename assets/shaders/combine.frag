#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
varying vec2 v_texCoords;

uniform sampler2D u_texture1;
uniform float u_source1Intensity;
uniform float u_source2Intensity;

void main()
{
	gl_FragColor = texture2D(u_texture0, v_texCoords) * u_source1Intensity
		+ texture2D(u_texture1, v_texCoords) * u_source2Intensity;
}

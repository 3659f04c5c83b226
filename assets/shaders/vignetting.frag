#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
varying vec2 v_texCoords;

uniform float u_intensity;

void main()
{
	vec4 color = texture2D(u_texture0, v_texCoords);
	float light = mix(1.0, smoothstep(0.8, 0.3, distance(v_texCoords, vec2(0.5))), u_intensity);
#ifdef CONTROL_SATURATION
	float gray = dot(color.rgb, vec3(0.299, 0.587, 0.114));
	color.rgb = mix(vec3(gray), color.rgb, light);
#endif
	gl_FragColor = vec4(color.rgb * light, color.a);
}

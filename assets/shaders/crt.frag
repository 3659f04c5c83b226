#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
varying vec2 v_texCoords;

uniform vec2 u_resolution;

// The effects are chosen by defines: CHROMATIC_ABERRATIONS, TWEAKCONTRAST, PHOSPHORVIBRANCE,
// SCANLINES and TINT.
void main()
{
#ifdef CHROMATIC_ABERRATIONS
	vec2 split = vec2(1.5 / u_resolution.x, 0.0);
	vec3 color = vec3(texture2D(u_texture0, v_texCoords + split).r,
		texture2D(u_texture0, v_texCoords).g,
		texture2D(u_texture0, v_texCoords - split).b);
#else
	vec3 color = texture2D(u_texture0, v_texCoords).rgb;
#endif
#ifdef TWEAKCONTRAST
	color = clamp((color - 0.5) * 1.25 + 0.5, 0.0, 1.0);
#endif
#ifdef PHOSPHORVIBRANCE
	float gray = dot(color, vec3(0.299, 0.587, 0.114));
	color = clamp(mix(vec3(gray), color, 1.4), 0.0, 1.0);
#endif
#ifdef SCANLINES
	color *= 0.75 + 0.25 * sin(v_texCoords.y * u_resolution.y * 3.14159265);
#endif
#ifdef TINT
	color *= vec3(0.95, 1.0, 0.9);
#endif
	gl_FragColor = vec4(color, 1.0);
}

#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
varying vec2 v_texCoords;

uniform vec2 u_step;

// Nine taps of a Gaussian along u_step.
void main()
{
	vec4 sum = texture2D(u_texture0, v_texCoords) * 0.2270270270;
	sum += texture2D(u_texture0, v_texCoords + u_step * 1.3846153846) * 0.3162162162;
	sum += texture2D(u_texture0, v_texCoords - u_step * 1.3846153846) * 0.3162162162;
	sum += texture2D(u_texture0, v_texCoords + u_step * 3.2307692308) * 0.0702702703;
	sum += texture2D(u_texture0, v_texCoords - u_step * 3.2307692308) * 0.0702702703;
	gl_FragColor = sum;
}

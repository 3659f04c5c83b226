#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
varying vec2 v_texCoords;

uniform vec2 u_origin;
uniform float u_strength;

// SAMPLES is defined by the quality.
void main()
{
	vec2 ray = v_texCoords - u_origin;
	vec4 sum = vec4(0.0);
	for (int i = 0; i < SAMPLES; i++)
	{
		float scale = 1.0 - u_strength * float(i) / float(SAMPLES);
		sum += texture2D(u_texture0, u_origin + ray * scale);
	}
	gl_FragColor = sum / float(SAMPLES);
}

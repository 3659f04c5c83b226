#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture0;
varying vec2 v_texCoords;

uniform float u_zoom;

void main()
{
	// The midpoints of the edges stay in place, the corners bend out of the picture.
	vec2 p = v_texCoords * 2.0 - 1.0;
	p *= (1.0 + 0.1 * dot(p, p)) / (1.1 * u_zoom);
	vec2 uv = p * 0.5 + 0.5;
	if (uv.x < 0.0 || uv.y < 0.0 || uv.x > 1.0 || uv.y > 1.0)
		gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);
	else
		gl_FragColor = texture2D(u_texture0, uv);
}

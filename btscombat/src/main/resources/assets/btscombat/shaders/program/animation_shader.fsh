#version 120

uniform sampler2D texture;
uniform float fraction;
uniform float frame1;
uniform float frame2;

varying vec2 texCoord;
varying vec4 color;

void main() {
    vec4 a = texture2D(texture, vec2(texCoord.x + frame1, texCoord.y));
    vec4 b = texture2D(texture, vec2(texCoord.x + frame2, texCoord.y));
    gl_FragColor = mix(a, b, fraction) * color;
}

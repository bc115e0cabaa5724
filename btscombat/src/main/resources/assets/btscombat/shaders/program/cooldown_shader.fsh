#version 120

uniform float progress;
uniform vec4 overlayColor;

varying vec2 texCoord;

void main() {
    // Cover the bottom progress part of the slot, like vanilla item cooldowns.
    if (texCoord.y < 1.0 - progress) {
        discard;
    }
    gl_FragColor = overlayColor;
}

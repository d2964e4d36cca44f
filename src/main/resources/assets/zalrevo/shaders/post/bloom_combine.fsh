#version 330

uniform sampler2D InSampler;
uniform sampler2D BloomSampler;

in vec2 texCoord;

out vec4 fragColor;

const float INTENSITY = 0.8;

void main() {
    vec4 scene = texture(InSampler, texCoord);
    fragColor = vec4(scene.rgb + texture(BloomSampler, texCoord).rgb * INTENSITY, scene.a);
}

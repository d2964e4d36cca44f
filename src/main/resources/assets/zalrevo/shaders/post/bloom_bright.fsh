#version 330

uniform sampler2D InSampler;

in vec2 texCoord;

out vec4 fragColor;

// Only the part of a colour brighter than THRESHOLD glows; it is spread with a small Gaussian blur.
const float THRESHOLD = 0.7;
const int RADIUS = 4;

vec3 bright(vec2 uv) {
    vec3 color = texture(InSampler, uv).rgb;
    float luma = dot(color, vec3(0.2126, 0.7152, 0.0722));
    return color * max(luma - THRESHOLD, 0.0) / max(luma, 1.0e-4);
}

void main() {
    vec2 texel = 2.0 / vec2(textureSize(InSampler, 0));
    vec3 sum = vec3(0.0);
    float total = 0.0;
    for (int x = -RADIUS; x <= RADIUS; x++) {
        for (int y = -RADIUS; y <= RADIUS; y++) {
            float weight = exp(-float(x * x + y * y) / 8.0);
            sum += bright(texCoord + vec2(x, y) * texel) * weight;
            total += weight;
        }
    }
    fragColor = vec4(sum / total, 1.0);
}

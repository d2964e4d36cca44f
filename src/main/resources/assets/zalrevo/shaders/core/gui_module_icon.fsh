#version 330

uniform sampler2D Sampler0;

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

// InftyModuleIcons.draw passes its controls in the vertex colour: red is the saturation, alpha the
// opacity.
void main() {
    vec4 color = texture(Sampler0, texCoord0);
    float grey = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    color.rgb = mix(vec3(grey), color.rgb, vertexColor.r);
    color.a *= vertexColor.a;
    if (color.a == 0.0) {
        discard;
    }
    fragColor = color;
}

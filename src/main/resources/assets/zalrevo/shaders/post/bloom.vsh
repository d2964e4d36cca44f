#version 330

out vec2 texCoord;

// A screen-covering triangle made from the vertex index alone, so the pass needs no vertex data.
void main() {
    vec2 corner = vec2((gl_VertexID << 1) & 2, gl_VertexID & 2);
    texCoord = corner;
    gl_Position = vec4(corner * 2.0 - 1.0, 0.0, 1.0);
}

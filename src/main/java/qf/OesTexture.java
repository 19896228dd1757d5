/*
 * Compiles a shader program for the given external texture when constructed, then on each draw
 * binds the texture, sets the transform and draws one full-view quad. Both steps must run on the
 * thread whose GL context is current.
 */
package qf;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Draws a camera's external (OES) texture over the whole view with the texture's transform. */
public class OesTexture {
    private static final String VS = "uniform mat4 uTexMatrix;attribute vec4 aPosition;attribute vec4 aTextureCoord;"
            + "varying vec2 vTextureCoord;void main(){gl_Position=aPosition;vTextureCoord=(uTexMatrix*aTextureCoord).xy;}";
    private static final String FS = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;uniform samplerExternalOES sTexture;varying vec2 vTextureCoord;"
            + "void main(){gl_FragColor=texture2D(sTexture,vTextureCoord);}";
    /**
     * Four vertices of four floats each, laid out x, y, s, t. The positions are the clip-space
     * corners -1..1, so the strip covers the viewport, and s and t span 0..1.
     */
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};

    private final int textureId;
    private final int program;
    private final FloatBuffer quad;

    /** The GL context must be current. */
    public OesTexture(int textureId) {
        this.textureId = textureId;
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VS));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FS));
        GLES20.glLinkProgram(program);
        // A direct, native-order buffer of 4 bytes per float, because GL reads it outside the Java
        // heap. put leaves the position at the end, and draw resets it.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void draw(float[] texMatrix) {
        GLES20.glUseProgram(program);
        // texMatrix needs at least 16 floats, in column-major order because transpose is false.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        quad.position(0);
        // The 16-byte stride is one vertex of four floats, so position reads floats 0 and 1 of
        // each vertex. position(2) then makes the texture coordinate read floats 2 and 3.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}

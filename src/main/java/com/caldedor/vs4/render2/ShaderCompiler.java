/*
 * Holds shared program handles and compiles shader source into a GL shader object of the requested
 * type.
 */
package com.caldedor.vs4.render2;

import android.opengl.GLES20;

public class ShaderCompiler {

	// Shaders
    public static int defaultProgram;
    public static int textureProgram;
    
    public static int compileShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        return shader;
    }

}

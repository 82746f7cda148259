package com.caldedor.vs4.render2;

import android.graphics.RectF;
import android.opengl.GLES20;

import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class SpriteRenderer {

	// shake values
	float shakeOffset = 0f;
	int shakeFrames = 0;	// number of frames left to shake
	int shakeAmount = 0;	// magnitude of shaking
	
    /**
     * Static, so the palette choice is shared by every renderer instance.
     */
    public static boolean useAltPalette = false;
    public static boolean useSpecialPalette = false;

    public SpriteRenderer() {
		// init buffers
		initBuffers();
    }
    
    /**
     * 
     * @param amount magnitude of shaking
     * @param totalFrames number of frames to shake
     */
    public void startShake(int amount, int totalFrames) {
    	// Overlapping shakes merge by keeping the larger duration and the larger magnitude, so a
    	// weak request never shortens or softens a stronger one already running.
    	if (totalFrames > shakeFrames) {
    		shakeFrames = totalFrames;
    	}
    	if (amount > shakeAmount) {
    		shakeAmount = amount;
    	}
    }
    
    public void updateShake() {
    	// Once the frames reach zero the offset keeps its last value until resetShake clears it.
    	if (shakeFrames != 0) {
    		// get new random offset
    		shakeOffset = (GameRenderer.getRandom().nextInt(shakeAmount * 50 + 1) - (shakeAmount * 25));
    		shakeOffset /= 10f;
    		shakeOffset *= GameRenderer.unitScale;
    		shakeFrames--;
    		if (shakeFrames == 0) {
    			shakeAmount = 0;
    		}
    	}
    }
    
    public void resetShake() {
    	shakeOffset = 0f;
    }

    // Buffers to hold vertex and index data
    FloatBuffer vertexBuffer;
    ShortBuffer indexBuffer;
    
    FloatBuffer unitTexCoordBuffer;
    float[] unitTexCoords;
    
    float[][] texCoords32, texCoords16, texCoords8, texCoords4;
    FloatBuffer[] texCoordBuffers32 = new FloatBuffer[1024];
    FloatBuffer[] texCoordBuffers16 = new FloatBuffer[256];
    FloatBuffer[] texCoordBuffers8 = new FloatBuffer[64];
    FloatBuffer[] texCoordBuffers4 = new FloatBuffer[16];
	boolean initialized = false;
	
    void initBuffers() {
    	// Runs once per instance. The constructor already calls it, so later calls do nothing.
    	if (!initialized) {
    		// set flag
    		initialized = true;
    		
    		// establish default texture coordinates
            unitTexCoords = new float[] {
                0.0f, 1.0f,     // back left
                0.0f, 0.0f,     // top left
                1.0f, 0.0f,     // top right
                1.0f, 1.0f,      // back right
            };
            
            // coordinates
    		ByteBuffer texBuffer = ByteBuffer.allocateDirect(unitTexCoords.length * 4);
            // Direct, native-order buffer rewound to position 0 so GL reads the floats from the
            // start.
            texBuffer.order(ByteOrder.nativeOrder());
            unitTexCoordBuffer = texBuffer.asFloatBuffer();
            unitTexCoordBuffer.put(unitTexCoords);
            unitTexCoordBuffer.position(0);
            
            // establish texture coordinates
            // 16 buffers of 4x4 grid
            texCoords4 = new float[16][8];
            int col = 0;
            float texRowPos = 0f;
            float texColPos = 0f;
    		// Cell i sits at column i % 4 and row i / 4, each cell 0.25 wide, with v growing
    		// downward from row 0. For example, cell 5 covers u 0.25..0.5 and v 0.25..0.5. Corners
    		// are stored bottom-left, top-left, top-right, bottom-right to match the quad vertex
    		// order.
    		for (int i = 0; i < 16; i++) {
            	// bl
            	texCoords4[i][0] = 0 + texColPos;
            	texCoords4[i][1] = 0.25f + texRowPos;
            	// tl
            	texCoords4[i][2] = 0 + texColPos;
            	texCoords4[i][3] = 0 + texRowPos;
            	// tr
            	texCoords4[i][4] = 0.25f + texColPos;
            	texCoords4[i][5] = 0 + texRowPos;
            	// br
            	texCoords4[i][6] = 0.25f + texColPos;
            	texCoords4[i][7] = 0.25f + texRowPos;
            	
            	// increment row/col
            	texColPos += 0.25f;
	            col++;
	            if (col == 4) {
	            	// reset column, increment row
	            	texColPos = 0f;
	            	col = 0;
	            	texRowPos += 0.25f;
	            }
            	
        		ByteBuffer texBuffer2 = ByteBuffer.allocateDirect(texCoords4[i].length * 4);
    	        texBuffer2.order(ByteOrder.nativeOrder());
    	        texCoordBuffers4[i] = texBuffer2.asFloatBuffer();
    	        texCoordBuffers4[i].put(texCoords4[i]);
    	        texCoordBuffers4[i].position(0);
            }

            // establish texture coordinates
            // 64 buffers of 8x8 grid
            texCoords8 = new float[64][8];
            col = 0;
            texRowPos = 0f;
            texColPos = 0f;
    		// Same layout with cells 0.125 wide. Cell 9 is column 1, row 1, covering 0.125..0.25
    		// in both u and v.
    		for (int i = 0; i < 64; i++) {
            	// bl
            	texCoords8[i][0] = 0 + texColPos;
            	texCoords8[i][1] = 0.125f + texRowPos;
            	// tl
            	texCoords8[i][2] = 0 + texColPos;
            	texCoords8[i][3] = 0 + texRowPos;
            	// tr
            	texCoords8[i][4] = 0.125f + texColPos;
            	texCoords8[i][5] = 0 + texRowPos;
            	// br
            	texCoords8[i][6] = 0.125f + texColPos;
            	texCoords8[i][7] = 0.125f + texRowPos;
            	
            	// increment row/col
            	texColPos += 0.125f;
	            col++;
	            if (col == 8) {
	            	// reset column, increment row
	            	texColPos = 0f;
	            	col = 0;
	            	texRowPos += 0.125f;
	            }
            	
        		ByteBuffer texBuffer2 = ByteBuffer.allocateDirect(texCoords8[i].length * 4);
    	        texBuffer2.order(ByteOrder.nativeOrder());
    	        texCoordBuffers8[i] = texBuffer2.asFloatBuffer();
    	        texCoordBuffers8[i].put(texCoords8[i]);
    	        texCoordBuffers8[i].position(0);
            }

            // establish texture coordinates
            // 256 buffers of 16x16 grid
            texCoords16 = new float[256][8];
            col = 0;
            texRowPos = 0f;
            texColPos = 0f;
    		for (int i = 0; i < 256; i++) {
            	// bl
            	texCoords16[i][0] = 0 + texColPos;
            	texCoords16[i][1] = 0.0625f + texRowPos;
            	// tl
            	texCoords16[i][2] = 0 + texColPos;
            	texCoords16[i][3] = 0 + texRowPos;
            	// tr
            	texCoords16[i][4] = 0.0625f + texColPos;
            	texCoords16[i][5] = 0 + texRowPos;
            	// br
            	texCoords16[i][6] = 0.0625f + texColPos;
            	texCoords16[i][7] = 0.0625f + texRowPos;
            	
            	// increment row/col
            	texColPos += 0.0625f;
	            col++;
	            if (col == 16) {
	            	// reset column, increment row
	            	texColPos = 0f;
	            	col = 0;
	            	texRowPos += 0.0625f;
	            }
            	
        		ByteBuffer texBuffer2 = ByteBuffer.allocateDirect(texCoords16[i].length * 4);
    	        texBuffer2.order(ByteOrder.nativeOrder());
    	        texCoordBuffers16[i] = texBuffer2.asFloatBuffer();
    	        texCoordBuffers16[i].put(texCoords16[i]);
    	        texCoordBuffers16[i].position(0);
            }

            // establish texture coordinates
            // 1024 buffers of 32x32 grid
            texCoords32 = new float[1024][8];
            col = 0;
            texRowPos = 0f;
            texColPos = 0f;
    		// All step sizes are powers of two, so the repeated additions stay exact. Cell 1023
    		// ends at column 31, row 31, covering 0.96875..1.0.
    		for (int i = 0; i < 1024; i++) {
            	// bl
            	texCoords32[i][0] = 0 + texColPos;
            	texCoords32[i][1] = 0.03125f + texRowPos;
            	// tl
            	texCoords32[i][2] = 0 + texColPos;
            	texCoords32[i][3] = 0 + texRowPos;
            	// tr
            	texCoords32[i][4] = 0.03125f + texColPos;
            	texCoords32[i][5] = 0 + texRowPos;
            	// br
            	texCoords32[i][6] = 0.03125f + texColPos;
            	texCoords32[i][7] = 0.03125f + texRowPos;
            	
            	// increment row/col
            	texColPos += 0.03125f;
	            col++;
	            if (col == 32) {
	            	// reset column, increment row
	            	texColPos = 0f;
	            	col = 0;
	            	texRowPos += 0.03125f;
	            }
            	
        		ByteBuffer texBuffer2 = ByteBuffer.allocateDirect(texCoords32[i].length * 4);
    	        texBuffer2.order(ByteOrder.nativeOrder());
    	        texCoordBuffers32[i] = texBuffer2.asFloatBuffer();
    	        texCoordBuffers32[i].put(texCoords32[i]);
    	        texCoordBuffers32[i].position(0);
            }
    	}
    }

    // Quad indices (2 triangles)
    short[] quadIndices = {
        0, 1, 2,
        0, 2, 3
    };
    /**
     * Triangles 0-1-2 and 0-2-3 share the bottom-left to top-right diagonal and together cover the
     * four corners. These byte buffers are allocated by the first draw call and reused by every
     * draw method after it.
     */
    ByteBuffer vertexBytes = null;
    ByteBuffer indexBytes = null;
    ByteBuffer spareBytes = null;
    
    float defaultOffsetVector[] = { 0, 0, 0, 1, 0, 0 };
    
    /**
     * Draws an untextured quad from caller-given xyz corners. It returns without touching GL state
     * once GameState.battleStarted is set.
     */
    public void drawQuad(float[] quadVertices, float[] color, float[] mvpMatrix, int program) {
    	// if battle already started ignore rendering
    	if (GameState.battleStarted)
    		return;
    	
        // Use the provided program
        GLES20.glUseProgram(program);

        // Initialize vertex buffer if null or clear it if already initialized
        if (vertexBytes == null) {
            // The vertex buffer is sized by the first call only. Each later quadVertices array
            // must fit in it, which holds for the 12 floats (four xyz corners) that the draw paths
            // build.
            vertexBytes = ByteBuffer.allocateDirect(quadVertices.length * 4); // 4 bytes per float
            vertexBytes.order(ByteOrder.nativeOrder());
            vertexBuffer = vertexBytes.asFloatBuffer();
        } else {
            vertexBuffer.clear(); // Clear the buffer before reuse
        }

        // Add vertex data to the reused vertex buffer
        vertexBuffer.put(quadVertices);
        vertexBuffer.position(0);

        // Initialize index buffer if null or clear it if already initialized
        if (indexBytes == null) {
            // This size is in bytes and comes from the vertex count, so 48 bytes give 24 shorts,
            // which is room for the six quad indices.
            indexBytes = ByteBuffer.allocateDirect(quadVertices.length * 4);
            indexBytes.order(ByteOrder.nativeOrder());
            indexBuffer = indexBytes.asShortBuffer();
        } else {
            indexBuffer.clear(); // Clear the buffer before reuse
        }

        // Add index data to the reused index buffer
        indexBuffer.put(quadIndices);
        indexBuffer.position(0);

        // Bind vertex buffer data to the vertex shader
        int positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        // GL reads this client-side buffer when glDrawElements runs, so the buffer must not be
        // refilled before the draw. Direct native-order storage is what lets GL read it.
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Set the fill color for the shape
        if (color != null) {
            int colorHandle = GLES20.glGetUniformLocation(program, "vColor");
            // When color is null, the program keeps the vColor that was last set on it, because GL
            // uniforms persist per program.
            GLES20.glUniform4fv(colorHandle, 1, color, 0);
        }

        // Apply the MVP matrix
        int matrixHandle = GLES20.glGetUniformLocation(ShaderCompiler.defaultProgram, "uMVPMatrix");
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, mvpMatrix, 0);

        // Draw the quad
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, quadIndices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(positionHandle);
    }
    
    /**
     * Fills rect with a solid color, shifted vertically by the current shake and mirrored when
     * this device is not the host.
     */
    public void drawRect(RectF rect, float[] color, float[] mvpMatrix, int program) {
    	// if battle already started ignore rendering
    	if (GameState.battleStarted)
    		return;
    	
        // Use the provided program
        GLES20.glUseProgram(program);

        float origLeft = rect.left;
        float origRight = rect.right;
        
        // mirror edges horizontally around x = 960
        if (!GameState.localIsHost && Screen.mirrored) {
        	// Maps x to 1920 - x, which mirrors around 960. For example, left 100 and right 300
        	// become 1820 and 1620, and the swap below restores the order to 1620..1820.
        	rect.left = 960.0f - rect.left + 960.0f;
        	rect.right = 960.0f - rect.right + 960.0f;
        	// keep left <= right
        	if (rect.left > rect.right) {
        		float tmp = rect.left;
        		rect.left = rect.right;
        		rect.right = tmp;
        	}
        }
        
        // Define vertex data for a quad
        float quadVertices[] = new float[] {
                rect.left, rect.bottom + shakeOffset, 0.0f,				// back left
                rect.left, rect.top + shakeOffset, 0.0f,				// top left
                rect.right, rect.top + shakeOffset, 0.0f,				// top right
                rect.right, rect.bottom + shakeOffset, 0.0f     		// back right
            };
        
        // Initialize vertex buffer if null or clear it if already initialized
        if (vertexBytes == null) {
            vertexBytes = ByteBuffer.allocateDirect(quadVertices.length * 4); // 4 bytes per float
            vertexBytes.order(ByteOrder.nativeOrder());
            vertexBuffer = vertexBytes.asFloatBuffer();
        } else {
            vertexBuffer.clear(); // Clear the buffer before reuse
        }

        // Add vertex data to the reused vertex buffer
        vertexBuffer.put(quadVertices);
        vertexBuffer.position(0);

        // Initialize index buffer if null or clear it if already initialized
        if (indexBytes == null) {
            indexBytes = ByteBuffer.allocateDirect(quadVertices.length * 4);
            indexBytes.order(ByteOrder.nativeOrder());
            indexBuffer = indexBytes.asShortBuffer();
        } else {
            indexBuffer.clear(); // Clear the buffer before reuse
        }

        // Add index data to the reused index buffer
        indexBuffer.put(quadIndices);
        indexBuffer.position(0);

        // Bind vertex buffer data to the vertex shader
        int positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Set the fill color for the shape
        if (color != null) {
	        int colorHandle = GLES20.glGetUniformLocation(program, "vColor");
	        GLES20.glUniform4fv(colorHandle, 1, color, 0);
        }

        // Apply the MVP matrix
        int matrixHandle = GLES20.glGetUniformLocation(ShaderCompiler.defaultProgram, "uMVPMatrix");
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, mvpMatrix, 0);

        // Draw the quad
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, quadIndices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(positionHandle);

        // restore original coordinates
        rect.left = origLeft;
        rect.right = origRight;
    }
    
    /**
     * Unrotated draw, using the same grid selection as drawSpriteRotated with an angle of 0.
     */
    public void drawSprite(RectF rect, int alphaIdx, float[] mvpMatrix, int program, int spriteId, int frame) {
    	drawSpriteRotated(rect, alphaIdx, mvpMatrix, program, spriteId, frame, 0f);
    }
    
    public void drawSprite(RectF rect, int alphaIdx, float[] mvpMatrix, int program, int spriteId, int frame, float rotateAmount) {
    	drawSpriteRotated(rect, alphaIdx, mvpMatrix, program, spriteId, frame, rotateAmount);
    }

    public void drawSprite(RectF rect, int alphaIdx, float[] mvpMatrix, int program, int spriteId, int frame, int texCoord, float rotateAmount) {
    	drawSpriteWithTexCoords(rect, alphaIdx, mvpMatrix, program, spriteId, frame, texCoord, rotateAmount);
    }

    public void drawSpriteRotated(RectF rect, int alphaIdx, float[] mvpMatrix, int program, int spriteId, int frame, float rotateAmount) {
		// Grid codes: 3 selects 32x32 cells, 2 selects 8x8 and 0 selects 4x4. Code 1 (16x16) is
		// reached only by calling drawSpriteWithTexCoords directly.
		if (spriteId == Projectile.spriteId) {
			// 32x32 grid
			drawSpriteWithTexCoords(rect, alphaIdx, mvpMatrix, program, spriteId, frame, 3, rotateAmount);
		}
		else if (spriteId == Projectile.spriteIdThird || spriteId == Projectile.spriteIdFourth) {
			// 8x8 grid
			drawSpriteWithTexCoords(rect, alphaIdx, mvpMatrix, program, spriteId, frame, 2, rotateAmount);
		}
		else {
			// 4x4 grid
			drawSpriteWithTexCoords(rect, alphaIdx, mvpMatrix, program, spriteId, frame, 0, rotateAmount);
		}
    }
    // uses default texBuffers
    public void drawSpriteWithTexCoords(RectF rect, int alphaIdx, float[] mvpMatrix, int program, int spriteId, int frame, int texCoord, float rotateAmount) {
    	// if battle already started ignore rendering
    	if (GameState.battleStarted || TextureLoader.isLoading)
    		return;
    	
        // Use the provided program
        GLES20.glUseProgram(program);

        // Saved so the mirrored edges can be undone at the end. The early return above happens
        // before any change, including while textures are loading.
        float origLeft = rect.left;
        float origRight = rect.right;
        
        // mirror edges horizontally around x = 960
        if (!GameState.localIsHost && Screen.mirrored) {
        	// The edges are not swapped here, so the left vertices land on the right and the
        	// texture is drawn flipped. The rotation sign is negated so the turn is mirrored as
        	// well.
        	rect.left = 960.0f - rect.left + 960.0f;
        	rect.right = 960.0f - rect.right + 960.0f;
        	rotateAmount *= -1;
        }
        
        // Define vertex data for a quad
        float[] quadVertices = rotateQuad(rect, rotateAmount);
        
        // Point to the first texture unit
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Bind the texture for the image
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TextureLoader.textureIds[spriteId]);

        // Initialize vertex buffer if null or clear it if already initialized
        if (vertexBytes == null) {
            vertexBytes = ByteBuffer.allocateDirect(quadVertices.length * 4); // 4 bytes per float
            vertexBytes.order(ByteOrder.nativeOrder());
            vertexBuffer = vertexBytes.asFloatBuffer();
        } else {
            vertexBuffer.clear(); // Clear the buffer before reuse
        }

        // Add vertex data to the reused vertex buffer
        vertexBuffer.put(quadVertices);
        vertexBuffer.position(0);

        // Initialize index buffer if null or clear it if already initialized
        if (indexBytes == null) {
            indexBytes = ByteBuffer.allocateDirect(quadVertices.length * 4);
            indexBytes.order(ByteOrder.nativeOrder());
            indexBuffer = indexBytes.asShortBuffer();
        } else {
            indexBuffer.clear(); // Clear the buffer before reuse
        }

        // Add index data to the reused index buffer
        indexBuffer.put(quadIndices);
        indexBuffer.position(0);

        // Bind vertex buffer data to the vertex shader
        int positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

    	// establish texture coordinates
        int texCoordHandle = GLES20.glGetAttribLocation(ShaderCompiler.textureProgram, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        
        // 4x4 grid
        if (texCoord == 0) {
        	GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffers4[frame]);
        }
        // 16x16 grid
        else if (texCoord == 1) {
        	GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffers16[frame]);
        }
        // 8x8 grid
        else if (texCoord == 2) {
        	GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffers8[frame]);
        }
        // 32x32 grid
        else if (texCoord == 3) {
        	GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffers32[frame]);
        }
        
        // Set the alpha color
        int alphaHandle = GLES20.glGetUniformLocation(program, "alpha");
        // Only the upper end is clamped. Every palette lookup below reads index alphaIdx - 1, so
        // alphaIdx must be at least 1, and any value above 16 uses entry 16.
        if (alphaIdx > 16) {
        	alphaIdx = 16;
        }
        // The special palette overrides both the alt flag and the stage-based switch below.
        if (useSpecialPalette) {
        	if (useAltPalette) {
		        GLES20.glUniform4fv(alphaHandle, 1, Screen.specialAltAlphaColors[alphaIdx - 1], 0);
        	} else {
		        GLES20.glUniform4fv(alphaHandle, 1, Screen.specialAlphaColors[alphaIdx - 1], 0);
        	}
        } else {
        	if (useAltPalette) {
        		if (GameState.stageType == 10) {
        			// colors change with the turn index
        			int colorScheme = GameState.turnIndex / 150;
        			if (colorScheme == 1) {
        		        GLES20.glUniform4fv(alphaHandle, 1, Screen.specialAlphaColors[alphaIdx - 1], 0);
        			} else if (colorScheme > 1) {
        		        GLES20.glUniform4fv(alphaHandle, 1, Screen.specialAltAlphaColors[alphaIdx - 1], 0);
        			} else {
            	        GLES20.glUniform4fv(alphaHandle, 1, Screen.altAlphaColors[(alphaIdx - 1)], 0);
        			}
        		} else {
            		GLES20.glUniform4fv(alphaHandle, 1, Screen.altAlphaColors[(alphaIdx- 1)], 0);
        		}
	        } else {
		        GLES20.glUniform4fv(alphaHandle, 1, Screen.alphaColors[alphaIdx - 1], 0);
	        }
		}
        
        // Apply the MVP matrix
        int matrixHandle = GLES20.glGetUniformLocation(ShaderCompiler.textureProgram, "uMVPMatrix");
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, mvpMatrix, 0);
        // Sampler 0 matches texture unit GL_TEXTURE0, which is activated before the bind above.
        int samplerLoc = GLES20.glGetUniformLocation (ShaderCompiler.textureProgram, "s_texture");
        // Set the texture sampler to texture unit 0
        GLES20.glUniform1i(samplerLoc, 0);

        // Draw the quad
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, quadIndices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);

        // restore original coordinates
        rect.left = origLeft;
        rect.right = origRight;
    }
    
    // uses custom texBuffer
    public void drawSpriteWithBuffer(RectF rect, int alphaIdx, float[] mvpMatrix, int program, int spriteId, int frame, FloatBuffer texBuffer) {
    	// if battle already started ignore rendering
    	if (GameState.battleStarted)
    		return;
    	
        // Use the provided program
        GLES20.glUseProgram(program);
        
        // Point to the first texture unit
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Bind the texture for the image
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TextureLoader.textureIds[spriteId]);
        
        float origLeft = rect.left;
        float origRight = rect.right;
        
        // mirror edges horizontally around x = 960
        if (!GameState.localIsHost && Screen.mirrored) {
        	rect.left = 960.0f - rect.left + 960.0f;
        	rect.right = 960.0f - rect.right + 960.0f;
        }
        
        // Define vertex data for a quad
        float quadVertices[] = new float[] {
                rect.left, rect.bottom + shakeOffset, 0.0f,				// back left
                rect.left, rect.top + shakeOffset, 0.0f,				// top left
                rect.right, rect.top + shakeOffset, 0.0f,				// top right
                rect.right, rect.bottom + shakeOffset, 0.0f     		// back right
            };
        
        // Initialize vertex buffer if null or clear it if already initialized
        if (vertexBytes == null) {
            vertexBytes = ByteBuffer.allocateDirect(quadVertices.length * 4); // 4 bytes per float
            vertexBytes.order(ByteOrder.nativeOrder());
            vertexBuffer = vertexBytes.asFloatBuffer();
        } else {
            vertexBuffer.clear(); // Clear the buffer before reuse
        }

        // Add vertex data to the reused vertex buffer
        vertexBuffer.put(quadVertices);
        vertexBuffer.position(0);

        // Initialize index buffer if null or clear it if already initialized
        if (indexBytes == null) {
            indexBytes = ByteBuffer.allocateDirect(quadVertices.length * 4);
            indexBytes.order(ByteOrder.nativeOrder());
            indexBuffer = indexBytes.asShortBuffer();
        } else {
            indexBuffer.clear(); // Clear the buffer before reuse
        }

        // Add index data to the reused index buffer
        indexBuffer.put(quadIndices);
        indexBuffer.position(0);

        // Bind vertex buffer data to the vertex shader
        int positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Set the alpha color
        int alphaHandle = GLES20.glGetUniformLocation(program, "alpha");
        if (alphaIdx > 16) {
        	alphaIdx = 16;
        }
    	if (useAltPalette) {
	        GLES20.glUniform4fv(alphaHandle, 1, Screen.altAlphaColors[(alphaIdx - 1)], 0);
    	} else {
	        GLES20.glUniform4fv(alphaHandle, 1, Screen.alphaColors[(alphaIdx- 1)], 0);
		}

    	// establish texture coordinates
        int texCoordHandle = GLES20.glGetAttribLocation(ShaderCompiler.textureProgram, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        // texBuffer must hold eight floats in bottom-left, top-left, top-right, bottom-right
        // order, positioned at 0. Unlike drawSpriteWithTexCoords, this path uses no special
        // palette.
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
        
        // Apply the MVP matrix
        int matrixHandle = GLES20.glGetUniformLocation(ShaderCompiler.textureProgram, "uMVPMatrix");
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, mvpMatrix, 0);
        int samplerLoc = GLES20.glGetUniformLocation (ShaderCompiler.textureProgram, "s_texture");
        // Set the texture sampler to texture unit 0
        GLES20.glUniform1i(samplerLoc, 0);

        // Draw the quad
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, quadIndices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);

        // restore original coordinates
        rect.left = origLeft;
        rect.right = origRight;
    }
    
	float[] rotateQuad(RectF rect, float rotateAmount) {
		// rotate corners around the center of the rect
		float[] quadVertices = null;
		// At zero rotation the corners are used as given, which avoids sine and cosine rounding.
		if (rotateAmount == 0) {
			quadVertices = new float[] {
	                rect.left, rect.bottom + shakeOffset, 0.0f,				// back left
	                rect.left, rect.top + shakeOffset, 0.0f,				// top left
	                rect.right, rect.top + shakeOffset, 0.0f,				// top right
	                rect.right, rect.bottom + shakeOffset, 0.0f     		// back right
	            };
		} else {
			// Each corner is rotated about the rect center, and shakeOffset is added afterwards so
			// the shake stays a vertical shift. At 90 degrees, a 2x2 rect at the origin maps its
			// (0,0) corner to (2,0).
			float radians = (float) Math.toRadians(rotateAmount);
			float sin = (float) Math.sin(radians);
	        float cos = (float) Math.cos(radians);
	
	        // get center of sprite
	        float centerX = rect.centerX();
	        float centerY = rect.centerY();
			
			//        x′ = (x−cx)*cos(θ)−(y−cy)sin(θ)+cx
			//        y′ = (x−cx)sin(θ)+(y−cy)cos(θ)+cy
			
	        quadVertices = new float[] {
	        	// bottom left
	        	(rect.left - centerX) * cos - (rect.bottom - centerY) * sin + centerX,
	        	(rect.left - centerX) * sin + (rect.bottom - centerY) * cos + centerY + shakeOffset,
	        	0.0f,
	
	        	// top left
	        	(rect.left - centerX) * cos - (rect.top - centerY) * sin + centerX,
	        	(rect.left - centerX) * sin + (rect.top - centerY) * cos + centerY + shakeOffset,
	            0.0f,
	            
	            // top right
	        	(rect.right - centerX) * cos - (rect.top - centerY) * sin + centerX,
	        	(rect.right - centerX) * sin + (rect.top - centerY) * cos + centerY + shakeOffset,
	            0.0f,
	        
	        	// bottom right
	        	(rect.right - centerX) * cos - (rect.bottom - centerY) * sin + centerX,
	        	(rect.right - centerX) * sin + (rect.bottom - centerY) * cos + centerY + shakeOffset,
	            0.0f
	        	
	        };
		}
		
		return quadVertices;
	}
}

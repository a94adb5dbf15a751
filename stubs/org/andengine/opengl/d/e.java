// Stand-in for AndEngine's VertexBufferObjectManager (obfuscated org.andengine.opengl.d.e): only handed around.
package org.andengine.opengl.d;

public class e {
}

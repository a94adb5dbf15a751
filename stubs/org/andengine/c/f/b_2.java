// Stand-in for AndEngine's Text (obfuscated org.andengine.c.f.b_2): holds its string; its size follows the font size.
package org.andengine.c.f;

public class b_2 extends org.andengine.c.d.a_2 {

    private final org.andengine.opengl.a.a_2 font;
    private CharSequence text;

    public b_2(final float pX, final float pY, final org.andengine.opengl.a.a_2 pFont, final CharSequence pText,
               final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, null, pVertexBufferObjectManager);
    }

    public b_2(final float pX, final float pY, final org.andengine.opengl.a.a_2 pFont, final CharSequence pText,
               final c pOptions, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        super(pX, pY, 0, 0);
        this.font = pFont;
        a(pText);
    }

    /** setText */
    public void a(final CharSequence pText) {
        this.text = pText;
        int longest = 0;
        int lines = 0;
        for (final String line : pText.toString().split("\n", -1)) {
            longest = Math.max(longest, line.length());
            lines++;
        }
        // The width is estimated as half the font size per character of the longest line, while
        // AndEngine measures the glyphs.
        setSize(longest * font.getSize() / 2, lines * font.getSize());
    }

    public CharSequence getText() {
        return text;
    }
}

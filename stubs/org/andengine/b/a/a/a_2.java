// Stand-in for AndEngine's HUD (obfuscated org.andengine.b.a.a.a_2): a scene fixed to the camera, updated and touched before the game scene.
package org.andengine.b.a.a;

public class a_2 extends org.andengine.c.c.e {
}

/*
 * Scrolls and draws tiled background layers. Each update turns camera movement into cameraOffset
 * when following a camera, and advances scrollOffset by scrollSpeed. Drawing hands each layer one
 * of these offsets; the layer scales it by its scrollFactor, wraps it into a single tile and
 * repeats its texture until viewSize is covered. The static landscape flag is shared by the
 * background and all layers.
 */
package com.dorlalor.world.adventure.level;

import android.annotation.SuppressLint;

import java.util.ArrayList;

@SuppressLint("WrongCall")
public final class ParallaxBackground extends org.andengine.c.a_2 {
	// ===========================================================
	// Static Fields
	// ===========================================================
	private static boolean landscape = true;

	// ===========================================================
	// Fields
	// ===========================================================

	private int layerCount;
	/**
	 * layerCount tracks layers.size(). addLayer is the only method that changes either, and a_
	 * loops up to layerCount.
	 */
	private final ArrayList<ParallaxLayer> layers = new ArrayList<ParallaxLayer>();

	protected float scrollSpeed;
	protected float parallaxFactor = 0.2f;
	protected float scrollOffset;
	protected float cameraOffset;
	private float viewSize = 0;
	private boolean followCamera = false;
	private org.andengine.b.a.b camera;
	private float lastCameraMeasure;
	private float delta;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ParallaxBackground() { }
	
	/**
	 * viewSize is a fixed view size for the layers. 0 lets draw use the camera's full width or height.
	 */
	public ParallaxBackground(org.andengine.b.a.b camera, int viewSize) {
		// Records the camera's current measure, so the first update adds no offset. The
		// no-argument constructor leaves camera null and followCamera false, and its updates never
		// read the camera.
		this.camera = camera;
		followCamera = true;
		this.viewSize = viewSize;
		
		landscape = true;
		lastCameraMeasure = camera.m();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@SuppressLint("WrongCall")
	@Override
	public void a_(final org.andengine.opengl.util.c pGLState,
			final org.andengine.b.a.b pCamera) {
		super.b(pGLState, pCamera);

		float x = this.scrollOffset;
		float y = this.cameraOffset;

		final ArrayList<ParallaxLayer> parallaxEntities = this.layers;
		for (int index = 0; index < this.layerCount; index++) {
			// The only ParallaxLayer constructor sets horizontal to true, so every layer is drawn
			// with cameraOffset, the camera-follow offset.
			if (parallaxEntities.get(index).horizontal) {
				parallaxEntities
						.get(index)
						.draw(pGLState, pCamera, y, this.viewSize,
								landscape);
			} else {
				parallaxEntities.get(index).draw(pGLState, pCamera, x,
						this.viewSize, landscape);
			}
		}
	}

	
	@Override
	protected void a(float pSecondsElapsed) {
		// A camera move of d shifts cameraOffset by -d * parallaxFactor. Moving 100 to the right with
		// factor 0.2 gives -20.
		final float cameraMeasure = followCamera ? (landscape ? camera.m() : camera.n()) : lastCameraMeasure;
		if (followCamera && lastCameraMeasure != cameraMeasure) {
			delta = lastCameraMeasure - cameraMeasure;
			lastCameraMeasure = cameraMeasure;
			cameraOffset += delta * parallaxFactor;
			delta = 0;
		}
		// scrollSpeed starts at 0, so scrollOffset stays put until scrollSpeed is set.
		scrollOffset = scrollOffset + this.scrollSpeed * pSecondsElapsed;
		
		super.a(pSecondsElapsed);
		
	}
	
	// ===========================================================
	// Methods
	// ===========================================================

	public void addLayer(final ParallaxLayer parallaxEntity) {
		this.layers.add(parallaxEntity);
		this.layerCount++;
	}
	

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static final class ParallaxLayer {
		// ===========================================================
		// Fields
		// ===========================================================

		final float scrollFactor;
		final org.andengine.c.d.a_2 texture;
		final boolean horizontal;
		final float tileSize;

		// ===========================================================
		// Constructors
		// ===========================================================

		public ParallaxLayer(final float scrollFactor,
				final org.andengine.c.d.a_2 texture) {

			this.scrollFactor = scrollFactor;
			this.texture = texture;
			this.horizontal = true;
			// The tile size is fixed when the layer is built, from the landscape value at that
			// moment.
			this.tileSize = landscape ? texture.C()
					: texture.E();
		}

		// ===========================================================
		// Methods
		// ===========================================================

		public void draw(org.andengine.opengl.util.c gl,
				final org.andengine.b.a.b camera, final float offset,
				float viewSize, final boolean landscape) {

			gl.v.b();

			final float scaledTileSize = this.tileSize;

			// without a fixed size the layer is tiled across the whole camera
			if (viewSize == 0) {
				// viewSize is a parameter copy, so replacing 0 does not change the background's
				// field and is redone on every draw.
				if (landscape) {
					viewSize = camera.i();
				} else {
					viewSize = camera.j();
				}
			}
			float position;
			// Java's % keeps the sign of the dividend, and the loop subtracts tiles while
			// positive, so position ends in (-tileSize, 0]. With scrollFactor 0.5, tile 64 and
			// offset 200, 100 % 64 = 36 becomes -28. An offset of -20 gives -10, which stays.
			for (position = this.scrollFactor * offset % scaledTileSize; position > 0f; position -= scaledTileSize) {
			}

			if (landscape) {
				gl.a(position, 0);
			} else {
				gl.a(0, position);
			}

			// Draws at least once, then repeats while position < viewSize. Starting at -28 with
			// tile 64 and viewSize 800, that is 13 draws, since -28 + 64 × 13 = 804.
			do {
				this.texture.a(gl, camera);
				if (landscape) {
					gl.a(scaledTileSize - 1, 0);
				} else {
					gl.a(0, scaledTileSize - 1);
				}
				position += scaledTileSize;

			} while (position < viewSize);
			gl.v.c();
		}
	}

}

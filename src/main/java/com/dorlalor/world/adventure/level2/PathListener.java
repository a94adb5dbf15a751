/*
 * Attaches a new PathStepUpdater, bound to this listener, to the path sprite each time the
 * two-argument a callback fires; the one-argument a does nothing.
 */
package com.dorlalor.world.adventure.level2;

final class PathListener implements org.andengine.c.a.h.a_2 {
	final QuestionBlock owner;
	final org.andengine.c.e.e pathSprite;
	
	PathListener(QuestionBlock block, org.andengine.c.e.e sprite) {
		this.owner = block;
		this.pathSprite = sprite;
	}

	@Override
	public void a(Object target) {
	}

	@Override
	public void a(org.andengine.g.g.g pathModifier, Object o) {
		this.pathSprite.a(new PathStepUpdater(this));
	}

}

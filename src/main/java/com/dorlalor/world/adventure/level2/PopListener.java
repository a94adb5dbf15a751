/*
 * Calls e() on the level's hitSound whenever the timer fires, skipping it while that sound is
 * null.
 */
package com.dorlalor.world.adventure.level2;

final class PopListener implements org.andengine.b.b.b.a_2 {
	final QuestionBlock owner;
	
	PopListener(QuestionBlock owner) {
		this.owner = owner;
	}

	@Override
	public void a(org.andengine.b.b.b.b timerHandler) {
		if (this.owner.level.resources.hitSound != null) {
			this.owner.level.resources.hitSound.e();
		}
	}

}

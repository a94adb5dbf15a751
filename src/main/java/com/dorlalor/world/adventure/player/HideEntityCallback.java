/*
 * Listener that calls b(false) on the entity it was given once its modifier finishes; its
 * one-argument a() does nothing.
 */
package com.dorlalor.world.adventure.player;

public final class HideEntityCallback implements org.andengine.c.a.h.a_2 {

    final PlayerEntity player;

    final org.andengine.c.e.e entity;

    public HideEntityCallback(final PlayerEntity pPlayer,
	    final org.andengine.c.e.e pEntity) {
	player = pPlayer;
	entity = pEntity;
    }

    @Override
    public void a(Object pItem) {
    }

    @Override
    public void a(org.andengine.g.g.g pModifier, Object pItem) {
	entity.b(false);
    }

}

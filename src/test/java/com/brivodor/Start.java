package com.brivodor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.games.Player;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (README: mvn -q test -Dtest=Start): the host launches AppActivity with the stand-ins,
 * a player signs in through the service, and each native callback received is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		GoogleGameService service = AppActivity.googleGameService;
		service.getApiClient().player = new Player("player1", "Player One");
		service.signIn();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("signed in: " + service.isSignIn() + " as " + service.getCurrentPlayerData().getPlayerName());
		controller.pause().stop().destroy();
	}
}

/*
 * Robolectric tests of the invitation flows reached from the settings screen. Each test signs in a
 * seeded phone number, opens settings through openSettings, then drives the screens by clicks and
 * typed text. It checks the toast, the texts on screen and the account or promotion records held
 * by the test server. Results that depend on the server are polled with waitFor instead of
 * asserted at once, because they land after the click returns.
 */
package com.jalbevik.gsee.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.AddAddressActivity;
import com.jalbevik.gsee.ui.RoundButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invitations, from the settings that the "我的" tab opens: the friends one invited, the free
 * handout, and entering an invite code or a recommender's id.
 */
public class InviteTest extends AppTestCase {

    /** The settings screen, opened by the right icon of the "我的" tab. */
    private static <A> A openSettings(String phone) throws Exception {
        // Signing in comes before launch, so the launched app starts with this seeded account.
        signIn(phone);
        Activity main = next(launch());
        // The tab switch must come first: the right icon clicked next is the one the 我的 tab shows.
        click(main, R.id.usercenterTab);
        click(main, R.id.rightIcon);
        return next(main);
    }

    @Test
    public void fiveInvitedFriendsClaimTheHandoutWithTheirAddress() throws Exception {
        String phone = "13800000001";
        Activity settings = openSettings(phone);
        click(settings, R.id.friends);
        Activity friends = next(settings);
        // The first and fifth numbered entries both showing means this account has at least the
        // five friends the claim needs.
        waitFor("the invited friends", () -> texts(friends).containsAll(Arrays.asList("1.昵称：阿强", "5.昵称：小赵")));
        ListView list = view(friends, R.id.list);
        // The button sits under the list, so it only appears once the list scrolls down. Each poll
        // selects row getCount() - 1 (index 4 for five rows) and runs frames so that row and what
        // follows it get laid out.
        waitFor("the claim button, scrolled down to under the list", () -> {
            list.setSelection(list.getCount() - 1);
            ProfileTest.drawFrames();
            View button = friends.findViewById(R.id.getJiangyiBtn);
            return button != null && button.isShown();
        });
        RoundButton claim = view(friends, R.id.getJiangyiBtn);
        assertTrue(claim.isEnabled());

        click(friends, R.id.getJiangyiBtn);
        // The click starts the address form for a result. The test builds that form itself from
        // the same intent and runs it through setup.
        Intent claimAddress = shadowOf(friends).getNextStartedActivityForResult().intent;
        ActivityController<AddAddressActivity> form = Robolectric.buildActivity(AddAddressActivity.class, claimAddress).setup();
        // the screen goes off and on again while the form is open
        form.pause().stop().restart().resume();
        Activity address = form.get();
        // The form opens already filled with the account's stored name, school, grade and post
        // code, so saving needs no typing.
        assertTrue(texts(address).toString(), texts(address).containsAll(Arrays.asList("王小明", "北京大学", "大三", "100871")));
        // The right title saves the form, which then finishes itself.
        click(address, R.id.rightTitle);
        waitFor("the address screen closes", address::isFinishing);
        assertEquals("获取讲义成功", lastToast());
        // The server marks the claim by storing "1" under _handout.
        waitFor("the claim on the server", () -> "1".equals(ProfileTest.field(phone, "_handout")));

        // Hands the form's result code back to the friends screen, as the system would once the
        // form finishes; the button is disabled only after that.
        shadowOf(friends).receiveResult(claimAddress, shadowOf(address).getResultCode(), null);
        assertFalse("claimed once", claim.isEnabled());
    }

    @Test
    public void inviteCodeAndRecommenderIdAreSaved() throws Exception {
        String phone = "13800000006";
        Activity settings = openSettings(phone);
        click(settings, R.id.addInviteCodeLayout);
        Activity code = next(settings);
        assertTrue(texts(code).contains("填写邀请码"));
        // The code 1002 is checked by the server and stored on the account under _invitedBy.
        type(code, R.id.et_recommend_person_number, "1002");
        click(code, R.id.btn_commit);
        waitFor("the code screen closes", code::isFinishing);
        assertEquals("1002", ProfileTest.field(phone, "_invitedBy"));

        click(settings, R.id.recommend_person_container);
        Activity recommender = next(settings);
        assertTrue(texts(recommender).contains("推荐人信息"));
        type(recommender, R.id.et_recommend_person_number, "S01");
        click(recommender, R.id.btn_commit);
        waitFor("提交成功", () -> "提交成功".equals(lastToast()));
        // The newest promotion record is the one this submit added. Its uid must be the signed-in
        // account's id, 1006, and its salesManId the typed S01.
        JsonObject promotion = server.getState().getPromotions().get(server.getState().getPromotions().size() - 1);
        assertEquals("1006", promotion.get("uid").getAsString());
        assertEquals("S01", promotion.get("salesManId").getAsString());
    }

    @Test
    public void belowFiveFriendsTheHandoutIsNotOffered() throws Exception {
        Activity settings = openSettings("13800000005");
        click(settings, R.id.friends);
        Activity friends = next(settings);
        ListView list = view(friends, R.id.list);
        // Four rows is below the five that the handout needs.
        waitFor("the four friends", () -> list.getAdapter().getCount() == 4);
        // Background loads and frames are finished before the null check. Without this, the button
        // could be missing only because loading had not ended yet.
        finishBackgroundLoads();
        ProfileTest.drawFrames();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertNull("no claim button", friends.findViewById(R.id.getJiangyiBtn));
        assertNull(ProfileTest.field("13800000005", "_handout"));
    }

    @Test
    public void wrongOrEmptyInviteCodeIsRefused() throws Exception {
        String phone = "13800000002";
        Activity settings = openSettings(phone);
        click(settings, R.id.addInviteCodeLayout);
        Activity code = next(settings);
        // The empty code is refused on the screen itself: the toast is asserted at once, with no
        // wait for the server.
        click(code, R.id.btn_commit);
        assertEquals("邀请码不能为空", lastToast());

        type(code, R.id.et_recommend_person_number, "9999");
        click(code, R.id.btn_commit);
        // A well-formed but unknown code reaches the server, whose message becomes the toast.
        waitFor("the server's message", () -> "邀请码不存在".equals(lastToast()));
        // After a refusal the screen stays open and nothing is stored under _invitedBy.
        assertFalse(code.isFinishing());
        assertNull(ProfileTest.field(phone, "_invitedBy"));
    }
}

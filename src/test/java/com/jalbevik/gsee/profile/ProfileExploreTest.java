package com.jalbevik.gsee.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

public class ProfileExploreTest extends AppTestCase {

    @Test
    public void v1() throws Exception {
        signIn("13800000004");
        Activity settings = start(new Intent(AppContext.getInstance(), NewSettingsActivity.class));
        System.out.println("NEWSETTINGS " + texts(settings));
        click(settings, R.id.user_center_rl);
        Activity uc = next(settings);
        System.out.println("UC " + texts(uc));
        click(uc, R.id.tv_newword);
        Activity pp = next(uc);
        System.out.println("PP " + texts(pp));
        click(pp, R.id.phone_lv);
        Activity ph = next(pp);
        type(ph, R.id.et_phone_number, "13800000098");
        click(ph, R.id.btn_commit);
        waitFor("phone", () -> ph.isFinishing());
        System.out.println("PP " + texts(pp) + server.getState().getAccount("13800000098"));
        waitFor("colleges", () -> !com.jalbevik.gsee.utils.PreferenceUtils.getCollege(pp).isEmpty());
        click(pp, R.id.school_lv);
        Activity sc = next(pp);
        System.out.println("SC " + texts(sc));
        type(sc, R.id.et_school, "复旦大学");
        click(sc, R.id.btn_commit);
        waitFor("school", () -> sc.isFinishing());
        System.out.println("SC " + lastToast());
        Activity sel = start(new Intent(AppContext.getInstance(), SelectCollogeActivity.class));
        System.out.println("ABI " + Build.CPU_ABI + " SEL " + texts(sel));
        android.widget.AutoCompleteTextView ed = view(sel, R.id.school_edit);
        ed.setText("武汉");
        idle();
        System.out.println("DROP " + ed.isPopupShowing() + " " + ed.getAdapter().getCount());
        ed.showDropDown(); idle();
        ed.getListSelection();
        System.out.println("DROP " + ed.isPopupShowing() + " " + ed.getAdapter().getCount());
    }

    @Test
    public void xavatar() throws Exception {
        signIn("13800000002");
        Activity main = next(launch());
        click(main, R.id.usercenterTab);
        click(main, R.id.iv_avatar1);
        Activity profile = next(main);
        click(profile, R.id.icon_rl);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(1);
        idle();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        System.out.println("PICK " + pick);
        File img = new File(profile.getFilesDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("IMG " + img.length());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        waitFor("avatar", () -> !server.getState().getAccount("13800000002").get("avatar").getAsString().endsWith("1002.png"));
        System.out.println("ACC " + server.getState().getAccount("13800000002"));
        waitFor("db", () -> new com.activeandroid.query.Select().from(com.jalbevik.gsee.model.response.User.class).<com.jalbevik.gsee.model.response.User>executeSingle().getAvatar().contains("avatar/1002_"));
    }

    @Test
    public void invites() throws Exception {
        signIn("13800000001");
        Activity main = next(launch());
        click(main, R.id.usercenterTab);
        click(main, R.id.rightIcon);
        Activity settings = next(main);
        click(settings, R.id.friends);
        Activity friends = next(settings);
        for (int i = 0; i < 40; i++) { idle(); try { Thread.sleep(100); } catch (InterruptedException e) { } }
        android.widget.ListView lv = view(friends, R.id.list);
        System.out.println("LV " + lv.getVisibility() + " children " + lv.getChildCount() + " count " + lv.getAdapter().getCount() + " db " + new com.activeandroid.query.Select().from(com.jalbevik.gsee.model.response.InviteFriend.class).execute().size() + texts(friends));
        waitFor("list", () -> texts(friends).toString().contains("小赵"));
        System.out.println("FRIENDS " + texts(friends));
        click(friends, R.id.getJiangyiBtn);
        Activity add = next(friends);
        System.out.println("ADD " + texts(add));
        click(add, R.id.rightTitle);
        waitFor("add", () -> add.isFinishing());
        System.out.println("ADD " + lastToast() + server.getState().getAccount("13800000001"));
    }

    @Test
    public void xaddress() throws Exception {
        signIn("13800000002");
        Activity main = next(launch());
        click(main, R.id.usercenterTab);
        click(main, R.id.iv_avatar1);
        Activity profile = next(main);
        click(profile, R.id.address_rl);
        Activity addr = next(profile);
        System.out.println("ADDR " + texts(addr));
        type(addr, R.id.name, "王小红");
        type(addr, R.id.code, "100084");
        type(addr, R.id.address_edit, "北京市海淀区清华园1号");
        click(addr, R.id.rightTitle);
        waitFor("addr", () -> "100084".equals(server.getState().getAccount("13800000002").get("postCode") == null ? null : server.getState().getAccount("13800000002").get("postCode").getAsString()));
        idle();
        System.out.println("ADDR " + texts(addr) + lastToast());
    }

    @Test
    public void code() throws Exception {
        signIn("13800000006");
        Activity main = next(launch());
        click(main, R.id.usercenterTab);
        click(main, R.id.rightIcon);
        Activity settings = next(main);
        click(settings, R.id.addInviteCodeLayout);
        Activity rp = next(settings);
        System.out.println("RP " + texts(rp));
        type(rp, R.id.et_recommend_person_number, "9999");
        click(rp, R.id.btn_commit);
        waitFor("toast", () -> lastToast() != null);
        System.out.println("RP bad " + lastToast());
        type(rp, R.id.et_recommend_person_number, "1002");
        click(rp, R.id.btn_commit);
        waitFor("code", () -> rp.isFinishing());
        System.out.println("RP " + lastToast() + server.getState().getAccount("13800000006"));
        click(settings, R.id.recommend_person_container);
        Activity rp2 = next(settings);
        System.out.println("RP2 " + texts(rp2));
        type(rp2, R.id.et_recommend_person_number, "S01");
        click(rp2, R.id.btn_commit);
        waitFor("promo", () -> !server.getState().getPromotions().isEmpty());
        idle();
        System.out.println("RP2 " + lastToast() + server.getState().getPromotions());
    }
}

/*
 * Checks how the app starts: launching with no stored user gives the login activity with its code
 * and login texts, while a signed-in user goes on to MainActivity with the subject name and all
 * four tab titles. A further test loads, by name, every activity, service, receiver and provider
 * the package manager reports for the app.
 */
package com.jalbevik.gsee;

import android.app.Activity;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalbevik.gsee.activities.LoginActivity;
import com.jalbevik.gsee.activities.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: the launcher intent of the manifest opens the login gate, which shows the
 * phone form, or goes on to the home screen when a user is stored.
 */
public class StartTest extends AppTestCase {

    @Test
    public void withoutUserTheLoginFormShows() throws Exception {
        Activity activity = launch();

        assertEquals(LoginActivity.class, activity.getClass());
        List<String> texts = texts(activity);
        // The printed list shows what the first screen holds when an assertion below fails.
        System.out.println("First screen shows: " + texts);
        assertTrue(texts.toString(), texts.contains("获取验证码"));
        assertTrue(texts.toString(), texts.contains("登录"));
    }

    @Test
    public void everyComponentTheManifestDeclaresIsInTheApp() throws Exception {
        // Without all four flags the matching arrays of PackageInfo are not filled. An array is
        // null when the manifest declares no component of that kind, and Arrays.asList would then
        // throw, so the test needs at least one of each kind.
        PackageInfo app = AppContext.getInstance().getPackageManager().getPackageInfo(AppContext.getInstance().getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
        List<ComponentInfo> components = new ArrayList<>();
        components.addAll(Arrays.asList(app.activities));
        components.addAll(Arrays.asList(app.services));
        components.addAll(Arrays.asList(app.receivers));
        components.addAll(Arrays.asList(app.providers));
        for (ComponentInfo component : components) {
            // Class.forName throws ClassNotFoundException for a declared name with no class in the
            // app, which fails the test; it also runs the class's static initializer.
            Class.forName(component.name);
        }
    }

    @Test
    public void storedUserOpensTheHomeScreenWithItsTabs() throws Exception {
        // The user is stored before launch, so the login gate finds it and moves on without
        // showing the form.
        signIn("13800000001");

        Activity login = launch();
        // The home screen is the activity the gate starts, not the launched one.
        Activity main = next(login);

        assertEquals(MainActivity.class, main.getClass());
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.contains("英语一"));
        for (String tab : new String[]{"每日推荐", "背单词", "课程", "我的"}) {
            assertTrue(tab + " in " + texts, texts.contains(tab));
        }
    }
}

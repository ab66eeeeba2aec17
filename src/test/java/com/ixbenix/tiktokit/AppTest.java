/*
 * Robolectric tests that drive the app's screens against in-memory Firebase classes and a local
 * billing service. click taps a view, then drains the main looper so anything the tap posted, such
 * as task listeners, has run before the asserts. assertOpened checks the class of the next intent
 * the screen started. Stored data is read straight from FirebaseFirestore's documents map.
 */
package com.ixbenix.tiktokit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.vending.billing.InAppBillingService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpened(Activity screen, Class<?> next) {
        // getNextStartedActivity takes the intent off the queue, so consecutive calls see
        // consecutive starts; if nothing was started it returns null and this line throws.
        assertEquals(next.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signIn() {
        auth.createUserWithEmailAndPassword("sign@in.com", "secret");
        signin screen = Robolectric.setupActivity(signin.class);
        // signin's views are read through static fields; 'sign-in.com' lacks an @, and with the
        // password still empty the button stays disabled.
        signin.loginemail.setText("sign-in.com");
        assertFalse(signin.signinb.isEnabled());
        signin.loginpass.setText("wrong");
        assertTrue(signin.signinb.isEnabled());
        click(screen, R.id.signin);
        assertEquals("Invalid Email", signin.loginemail.getError().toString());

        signin.loginemail.setText("sign@in.com");
        // A valid email with the wrong password reaches auth; its failure message is toasted, and
        // the button is still enabled afterwards.
        click(screen, R.id.signin);
        assertEquals("The password is invalid.", ShadowToast.getTextOfLatestToast());
        assertTrue(signin.signinb.isEnabled());

        signin.loginpass.setText("secret");
        click(screen, R.id.signin);
        assertOpened(screen, home.class);
        click(screen, R.id.register);
        assertOpened(screen, MainActivity.class);
    }

    @Test
    public void register() {
        MainActivity screen = Robolectric.setupActivity(MainActivity.class);
        TextView password = screen.findViewById(R.id.register_pass);
        ((TextView) screen.findViewById(R.id.register_email)).setText("new@user.com");
        click(screen, R.id.register_button);
        assertEquals("Enter Valid Password", password.getError().toString());
        password.setText("secret");
        click(screen, R.id.register_button);
        // The current user is the account just made; its users document must hold points as the
        // Integer 0 that MainActivity put, which assertEquals compares by equals.
        assertEquals(0, db.documents.get("users/" + auth.getCurrentUser().getUid()).get("points"));
        assertOpened(screen, home.class);

        click(screen, R.id.register_button);
        assertEquals("The email address is already in use by another account.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeSavesTheCustomerAndOpensEachScreen() {
        auth.createUserWithEmailAndPassword("home@user.com", "secret");
        home screen = Robolectric.setupActivity(home.class);
        assertEquals(auth.getCurrentUser().getUid(), new PrefManager(screen).getCustomerId());
        click(screen, R.id.home_spend);
        assertOpened(screen, spend.class);
        click(screen, R.id.home_test);
        assertOpened(screen, test.class);
        click(screen, R.id.home_stats);
        Robolectric.buildActivity(stats.class, shadowOf(screen).getNextStartedActivity()).setup();
    }

    @Test
    public void spendDeductsPointsAndRecordsTheRequest() {
        auth.createUserWithEmailAndPassword("spend@user.com", "secret");
        String customer = auth.getCurrentUser().getUid();
        // Seeds 120 points and saves this uid as the customer before spend is created, so the
        // screen shows and spends this customer's points.
        db.collection("users").document(customer).set(Collections.singletonMap("points", 120));
        new PrefManager(RuntimeEnvironment.getApplication()).setCustomerId(customer);
        spend screen = Robolectric.setupActivity(spend.class);
        TextView points = screen.findViewById(R.id.spend_points);
        TextView name = screen.findViewById(R.id.tiktok_spend_name);
        assertEquals("120", points.getText().toString());

        click(screen, R.id.fivefollower);
        assertEquals("Enter Username", name.getError().toString());
        name.setText("tiktoker");
        click(screen, R.id.fivefollower);
        // Five followers cost 100 points: 120 - 100 leaves 20, both on screen and in the stored
        // document, where the value is a Long, hence 20L.
        assertEquals("20", points.getText().toString());
        assertEquals(20L, db.documents.get("users/" + customer).get("points"));
        assertEquals("", name.getText().toString());
        // The request's document id is not known, so it is found by username among all documents;
        // it records the type, a bounty of 5 and status pending.
        Map<String, Object> request = db.documents.values().stream()
                .filter(document -> "tiktoker".equals(document.get("username"))).findFirst().get();
        assertEquals("fivefollower", request.get("requesttype"));
        assertEquals(5, request.get("bountynum"));
        assertEquals("pending", request.get("status"));

        name.setText("tiktoker");
        click(screen, R.id.ten_likes);
        // Ten likes need 100 points but only 20 remain, so a toast refuses the request and the
        // points stay at 20.
        assertEquals("You need to have 100 Points to get 10 original likes", ShadowToast.getTextOfLatestToast());
        assertEquals("20", points.getText().toString());
    }

    @Test
    public void spendAsksToRegisterFirst() {
        spend screen = Robolectric.setupActivity(spend.class);
        click(screen, R.id.twenty_comments);
        assertEquals("Register First to avail this feature", ShadowToast.getTextOfLatestToast());
        assertOpened(screen, MainActivity.class);
    }

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each round
     * so callbacks posted there can run; the final assertTrue fails the test if the condition
     * never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void billingTestListsTheProductAndEndsUnpaid() throws Exception {
        InAppBillingService.register(RuntimeEnvironment.getApplication());
        test screen = Robolectric.setupActivity(test.class);
        await(() -> " BillingClient is ready!".equals(ShadowToast.getTextOfLatestToast()));
        click(screen, R.id.btn_load);
        await(() -> screen.allproducts.getChildCount() == 1);
        assertEquals("android.test.canceled", ((TextView) screen.findViewById(R.id.product_title)).getText().toString());
        screen.allproducts.getChildAt(0).performClick();
        // Tapping the row launches the purchase flow, which the service answers as cancelled, so
        // nothing is paid.
        await(() -> " CPurchase item!".equals(ShadowToast.getTextOfLatestToast()));
        // billingClient is private to test, so it is reached by reflection, and its connection is
        // ended before the test finishes.
        Field billingClient = test.class.getDeclaredField("billingClient");
        billingClient.setAccessible(true);
        ((BillingClient) billingClient.get(screen)).endConnection();
    }
}

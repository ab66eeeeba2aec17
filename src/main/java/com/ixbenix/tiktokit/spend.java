/*
 * Lets a saved user trade points for one of five request types. When PrefManager holds a customer
 * id, onCreate listens to that user's document in users and keeps currpoints and the points label
 * current. Every card click follows the same path: require a saved customer, require a username,
 * parse the balance from the label, and if it covers the price, decrement points in Firestore, add
 * a record_ to Requests and clear the input. Without a saved customer, every card sends the user
 * to MainActivity.
 */
package com.ixbenix.tiktokit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.Calendar;
import java.util.Date;

public class spend extends AppCompatActivity {
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Assigned only in onCreate when a customer is saved. The click handlers test the same
     * condition before updating it.
     */
    private DocumentReference userRef;
    private CollectionReference requestsRef = db.collection("Requests");
    private TextView points;
    /**
     * Last known balance. The snapshot listener writes it, and each click overwrites it by parsing
     * the label.
     */
    int currpoints;
    private static final String TAG = "spend";
    private static EditText tiktok_spend_name;
    private static final String KEY_POINTS = "points";
    public static CardView fivefollower;
    public static CardView ten_likes;
    public static CardView twenty_comments;
    public static CardView thousand_views;
    public static CardView twenty_heart_comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spend);
        points = findViewById(R.id.spend_points);
        tiktok_spend_name = findViewById(R.id.tiktok_spend_name);
        fivefollower = findViewById(R.id.fivefollower);
        ten_likes = findViewById(R.id.ten_likes);
        twenty_comments = findViewById(R.id.twenty_comments);
        thousand_views = findViewById(R.id.thousand_views);
        twenty_heart_comment = findViewById(R.id.twenty_heart_comment);

        PrefManager user = new PrefManager(spend.this);
        if(!user.noCustomerSaved()) {
            userRef = db.collection("users").document(user.getCustomerId());
            // Passing the activity scopes the listener to it, so Firestore detaches it when the
            // activity stops.
            userRef.addSnapshotListener(spend.this, new EventListener<DocumentSnapshot>() {
                @Override
                public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
                    // On an error the snapshot is not read, and the label keeps its previous
                    // value.
                    if (e != null) {
                        Toast.makeText(spend.this, "Error while loading!", Toast.LENGTH_SHORT).show();
                        Log.d(TAG, e.toString());
                        return;
                    }

                    if (documentSnapshot.exists()) {
                        // Firestore keeps numbers as long, so the value is narrowed to int for
                        // display and for the price checks.
                        currpoints = documentSnapshot.getLong(KEY_POINTS).intValue();
                        // Appending to an empty string turns the int into label text, which the
                        // click handlers parse back with Integer.parseInt.
                        points.setText(currpoints + "");
                    }

                }

            });
        }

        // Prices per card: fivefollower and ten_likes cost 100, twenty_comments 50, thousand_views
        // 10 and twenty_heart_comment 20. Each writes its own type string and count into the
        // record_.
        fivefollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved customer is re-read at click time rather than taken from onCreate.
                PrefManager user = new PrefManager(spend.this);
                if (user.noCustomerSaved() == false) {
                    if (!tiktok_spend_name.getText().toString().isEmpty()) {
                        // The balance comes from the label the listener last wrote. For example,
                        // label text 120 parses to 120, which passes the 100 check.
                        currpoints = Integer.parseInt(points.getText().toString());
                        if (currpoints >= 100) {
                            // increment(-100) subtracts on the server instead of writing a total
                            // computed here. The listener then pushes the result back into the
                            // label, so 120 becomes 20.
                            userRef.update(KEY_POINTS, FieldValue.increment(-100));
                            Date timereq = Calendar.getInstance().getTime();
                            // Status starts as pending. The username stored is the typed text, not
                            // the saved customer id.
                            record_ new_req = new record_("fivefollower", 5, "pending", tiktok_spend_name.getText().toString(), timereq);
                            // Neither Firestore write is awaited, so the confirmation toast
                            // follows at once.
                            requestsRef.add(new_req);
                            Toast.makeText(spend.this, "You will get 5 Followers with in next 24 hours", Toast.LENGTH_LONG).show();
                            // Clearing the field means a second purchase needs the username typed
                            // again.
                            tiktok_spend_name.setText("");
                        } else {
                            Toast.makeText(spend.this, "You need to have 100 Points to get 5 Genuine Followers", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        tiktok_spend_name.setError("Enter Username");
                    }
                } else {
                    Toast.makeText(spend.this, "Register First to avail this feature", Toast.LENGTH_LONG).show();
                    // Sends an unregistered user to MainActivity, the same target used by the
                    // sign-in screen's register link.
                    Intent registerintent = new Intent(spend.this.getBaseContext(), MainActivity.class);
                    startActivity(registerintent);
                }
            }
        });

        ten_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefManager user = new PrefManager(spend.this);
                if (user.noCustomerSaved() == false) {
                    if (!tiktok_spend_name.getText().toString().isEmpty()) {
                        currpoints = Integer.parseInt(points.getText().toString());
                        // Same flow and price as fivefollower. Only the type string 10likes and
                        // the count 10 differ.
                        if (currpoints >= 100) {
                            userRef.update(KEY_POINTS, FieldValue.increment(-100));
                            Date timereq = Calendar.getInstance().getTime();
                            record_ new_req = new record_("10likes", 10, "pending", tiktok_spend_name.getText().toString(), timereq);
                            requestsRef.add(new_req);
                            Toast.makeText(spend.this, "You will get 10 likes with in next 12 hours", Toast.LENGTH_LONG).show();
                            tiktok_spend_name.setText("");
                        } else {
                            Toast.makeText(spend.this, "You need to have 100 Points to get 10 original likes", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        tiktok_spend_name.setError("Enter Username");
                    }
                } else {
                    Toast.makeText(spend.this, "Register First to avail this feature", Toast.LENGTH_LONG).show();
                    Intent registerintent = new Intent(spend.this.getBaseContext(), MainActivity.class);
                    startActivity(registerintent);
                }
            }
        });

        twenty_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefManager user = new PrefManager(spend.this);
                if (user.noCustomerSaved() == false) {
                    if (!tiktok_spend_name.getText().toString().isEmpty()) {
                        currpoints = Integer.parseInt(points.getText().toString());
                        // Check and decrement both use 50, so a balance of exactly 50 is accepted
                        // and drops to 0.
                        if (currpoints >= 50) {
                            userRef.update(KEY_POINTS, FieldValue.increment(-50));
                            Date timereq = Calendar.getInstance().getTime();
                            // Type 20Comments with count 20, matching the card's name.
                            record_ new_req = new record_("20Comments", 20, "pending", tiktok_spend_name.getText().toString(), timereq);
                            requestsRef.add(new_req);
                            Toast.makeText(spend.this, "You will get 20 Comments with in next 12 hours", Toast.LENGTH_LONG).show();
                            tiktok_spend_name.setText("");
                        } else {
                            Toast.makeText(spend.this, "You need to have 50 Points to get 20 Original Comments", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        tiktok_spend_name.setError("Enter Username");
                    }
                } else {
                    Toast.makeText(spend.this, "Register First to avail this feature", Toast.LENGTH_LONG).show();
                    Intent registerintent = new Intent(spend.this.getBaseContext(), MainActivity.class);
                    startActivity(registerintent);
                }
            }
        });

        thousand_views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefManager user = new PrefManager(spend.this);
                if (user.noCustomerSaved() == false) {
                    if (!tiktok_spend_name.getText().toString().isEmpty()) {
                        currpoints = Integer.parseInt(points.getText().toString());
                        // Cheapest card at 10 points. A balance of 9 falls through to the
                        // shortfall toast.
                        if (currpoints >= 10) {
                            userRef.update(KEY_POINTS, FieldValue.increment(-10));
                            Date timereq = Calendar.getInstance().getTime();
                            // Count 1000 is the number of views asked for, while only 10 points
                            // are charged.
                            record_ new_req = new record_("1000Views", 1000, "pending", tiktok_spend_name.getText().toString(), timereq);
                            requestsRef.add(new_req);
                            Toast.makeText(spend.this, "You will get 1000 Views with in next 24 hours", Toast.LENGTH_LONG).show();
                            tiktok_spend_name.setText("");
                        } else {
                            Toast.makeText(spend.this, "You need to have 10 Points to get 1000 Views", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        tiktok_spend_name.setError("Enter Username");
                    }
                } else {
                    Toast.makeText(spend.this, "Register First to avail this feature", Toast.LENGTH_LONG).show();
                    Intent registerintent = new Intent(spend.this.getBaseContext(), MainActivity.class);
                    startActivity(registerintent);
                }
            }
        });

        twenty_heart_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefManager user = new PrefManager(spend.this);
                if (user.noCustomerSaved() == false) {
                    if (!tiktok_spend_name.getText().toString().isEmpty()) {
                        currpoints = Integer.parseInt(points.getText().toString());
                        // A balance of 20 passes and becomes 0 after the decrement. A balance of
                        // 19 gets the shortfall toast.
                        if (currpoints >= 20) {
                            userRef.update(KEY_POINTS, FieldValue.increment(-20));
                            Date timereq = Calendar.getInstance().getTime();
                            // Type 20Hearts with count 20. The count matches twenty_comments, but
                            // the type string keeps the two apart.
                            record_ new_req = new record_("20Hearts", 20, "pending", tiktok_spend_name.getText().toString(), timereq);
                            requestsRef.add(new_req);
                            Toast.makeText(spend.this, "You will get 20 Heart Comments with in next 24 hours", Toast.LENGTH_LONG).show();
                            tiktok_spend_name.setText("");
                        } else {
                            Toast.makeText(spend.this, "You need to have 20 Points to get 20 Heart Comments", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        tiktok_spend_name.setError("Enter Username");
                    }
                } else {
                    Toast.makeText(spend.this, "Register First to avail this feature", Toast.LENGTH_LONG).show();
                    Intent registerintent = new Intent(spend.this.getBaseContext(), MainActivity.class);
                    startActivity(registerintent);
                }
            }
        });
    }

    /**
     * Adds nothing beyond the superclass. The snapshot listener is attached in onCreate, not here.
     */
    @Override
    protected void onStart() {
        super.onStart();

    }
}

/*
 * Registration screen: a tap on the register button checks that the email and password fields are
 * not empty, then asks Firebase Auth to create the account. On success it writes a users document
 * keyed by the new uid, with points set to 0, and opens home. An empty field gets an inline error
 * and stops there; an auth failure is shown as a toast with the exception's message. Reading
 * getCurrentUser inside the callback relies on a successful account creation also signing the new
 * user in.
 */
package com.ixbenix.tiktokit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    private EditText registeremail;
    private EditText registerpass;
    private FirebaseAuth firebaseauth;
    /**
     * Fetched when the activity object is built, before onCreate runs; every write in this screen
     * goes through this one default Firestore instance.
     */
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        firebaseauth = FirebaseAuth.getInstance();
        registeremail = findViewById(R.id.register_email);
        registerpass = findViewById(R.id.register_pass);

        findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    public void register() {
        // Only blankness is tested, so 'Invalid Email' appears just for an empty field; a
        // malformed address is left for Firebase to reject, and that rejection arrives as a toast.
        if (TextUtils.isEmpty(registeremail.getText().toString())) {
            registeremail.setError("Invalid Email");
        } else if (TextUtils.isEmpty(registerpass.getText().toString())) {
            registerpass.setError("Enter Valid Password");
        } else {
            firebaseauth.createUserWithEmailAndPassword(registeremail.getText().toString(), registerpass.getText().toString())
                    .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                Map<String, Object> user = new HashMap<>();
                                user.put("points", 0);
                                db.collection("users").document(firebaseauth.getCurrentUser().getUid()).set(user);
                                startActivity(new Intent(MainActivity.this.getBaseContext(), home.class));
                            } else {
                                Toast.makeText(MainActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
}

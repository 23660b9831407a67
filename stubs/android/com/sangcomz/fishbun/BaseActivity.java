// Stand-in for FishBun's BaseActivity (the fork is not served): the album screens' common activity.
package com.sangcomz.fishbun;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}

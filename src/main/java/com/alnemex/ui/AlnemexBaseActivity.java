package com.alnemex.ui;

import androidx.fragment.app.FragmentActivity;

/** The engine's host activity: a FragmentActivity, as the screen's fragments need. */
public abstract class AlnemexBaseActivity extends FragmentActivity implements ActivityInterface {
}

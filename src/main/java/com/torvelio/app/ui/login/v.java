package com.torvelio.app.ui.login;

import com.torvelio.app.BaseViewModel;

// Named to match the class key "com.torvelio.app.ui.login.v" used for lookup
public final class v extends BaseViewModel {}

/*
 * Declares Hilt's activity-scoped component as an abstract type. It gathers the injector
 * interfaces of the main, mock-exam, login, mine, store, invite, VIP-purchase, practice and
 * flash-card activities. It also gathers Hilt's entry points, which give each activity its default
 * view-model factories and the view-model creator. Any class that implements it must supply every
 * inject method these interfaces declare.
 */
package com.torvelio.app;

import com.torvelio.app.payment.VipPurchaseActivityInjector;
import com.torvelio.app.ui.camera.TakeNormalPhotoActivity;
import com.torvelio.app.ui.flashcard.MyFlashCardActivityInjector;
import com.torvelio.app.ui.invite.InviteActivityInjector;
import com.torvelio.app.ui.login.LoginActivityInjector;
import com.torvelio.app.ui.main.MainActivityInjector;
import com.torvelio.app.ui.mine.MineActivityInjector;
import com.torvelio.app.ui.practice.PracticeActivityInjector;
import com.torvelio.app.ui.practice.mockexam.MockExamActivityInjector;
import com.torvelio.app.ui.store.StoreActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The activity scope: injects each activity base's activity and gives it the view-model factory.
 */
public abstract class ActivityCBuilderBase implements ActivityComponent, GeneratedComponent,
    MainActivityInjector, MockExamActivityInjector, LoginActivityInjector, MineActivityInjector,
    StoreActivityInjector, InviteActivityInjector, VipPurchaseActivityInjector, PracticeActivityInjector,
    MyFlashCardActivityInjector, DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
  /**
   * The camera activity is injected through this method declared here, not through an injector
   * interface like the other activities.
   */
  public abstract void injectTakeNormalPhotoActivity(TakeNormalPhotoActivity activity);
}

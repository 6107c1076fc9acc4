/*
 * Declares the Dagger component tree that Hilt uses for the app. SingletonC is the root;
 * ActivityRetainedC and ServiceC sit below it, ActivityC and ViewModelC below ActivityRetainedC,
 * FragmentC and ViewC below ActivityC, and ViewWithFragmentC below FragmentC. Each parent reaches
 * a child through one of the small builder modules at the end of the file, which names the child
 * subcomponent and binds its Builder to Hilt's builder interface. The components inject Android
 * classes by extending their _GeneratedInjector interfaces, and they expose entry points that
 * Hilt's component managers call to get builders and view model factories.
 */
package com.melraren.peace.meditations;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.melraren.peace.meditations.api.reminder.receiver.NotificationBroadcastReceiver_GeneratedInjector;
import com.melraren.peace.meditations.api.reminder.work.ReminderWork_HiltModule;
import com.melraren.peace.meditations.base.BaseActivity_GeneratedInjector;
import com.melraren.peace.meditations.download.DownloadFragment_GeneratedInjector;
import com.melraren.peace.meditations.home.HomeActivity_GeneratedInjector;
import com.melraren.peace.meditations.home.HomeViewModel_HiltModules;
import com.melraren.peace.meditations.home.custom.CustomSessionsViewModel_HiltModules;
import com.melraren.peace.meditations.home.custom.dialog.BackgroundAudioDialog_GeneratedInjector;
import com.melraren.peace.meditations.home.custom.fragments.CustomBuilderFragment_GeneratedInjector;
import com.melraren.peace.meditations.home.custom.fragments.CustomSessionsFragment_GeneratedInjector;
import com.melraren.peace.meditations.home.dialog.streak.StreakDialogFragment_GeneratedInjector;
import com.melraren.peace.meditations.home.fragments.DailyFragment_GeneratedInjector;
import com.melraren.peace.meditations.home.fragments.MeditationFragment_GeneratedInjector;
import com.melraren.peace.meditations.home.fragments.ProfileFragment_GeneratedInjector;
import com.melraren.peace.meditations.home.fragments.SinglesFragment_GeneratedInjector;
import com.melraren.peace.meditations.home.fragments.favourites.FavouritesFragment_GeneratedInjector;
import com.melraren.peace.meditations.onboard.OnboardActivity_GeneratedInjector;
import com.melraren.peace.meditations.onboard.OnboardViewModel_HiltModules;
import com.melraren.peace.meditations.onboard.fragments.OnboardBounceFragment_GeneratedInjector;
import com.melraren.peace.meditations.onboard.fragments.OnboardPaywallFragment_GeneratedInjector;
import com.melraren.peace.meditations.player.fragments.PlayerFragment_GeneratedInjector;
import com.melraren.peace.meditations.player.service.SessionPlayerService_GeneratedInjector;
import com.melraren.peace.meditations.player.view.DownloadView_GeneratedInjector;
import com.melraren.peace.meditations.player.view.FinishView_GeneratedInjector;
import com.melraren.peace.meditations.player.view.PlayView_GeneratedInjector;
import com.melraren.peace.meditations.profile.fragments.AudioFragment_GeneratedInjector;
import com.melraren.peace.meditations.profile.fragments.InfoFragment_GeneratedInjector;
import com.melraren.peace.meditations.profile.fragments.NotificationsFragment_GeneratedInjector;
import com.melraren.peace.meditations.profile.fragments.ResetFragment_GeneratedInjector;
import com.melraren.peace.meditations.profile.fragments.StreakSettingsFragment_GeneratedInjector;
import com.melraren.peace.meditations.profile.fragments.SuggestionsFragment_GeneratedInjector;
import com.melraren.peace.meditations.profile.pro.ProFragment_GeneratedInjector;
import com.melraren.peace.meditations.profile.pro.ProViewModel_HiltModules;
import com.melraren.peace.meditations.profile.support.SupportActivity_GeneratedInjector;
import com.melraren.peace.meditations.profile.support.SupportViewModel_HiltModules;
import com.melraren.peace.meditations.progress.ProgressViewModel_HiltModules;
import com.melraren.peace.meditations.progress.fragments.ChallengesFragment_GeneratedInjector;
import com.melraren.peace.meditations.progress.fragments.HistoryFragment_GeneratedInjector;
import com.melraren.peace.meditations.progress.fragments.SessionsListFragment_GeneratedInjector;
import com.melraren.peace.meditations.promote.fragments.AlternativeReviewFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.PurchaseActivity_GeneratedInjector;
import com.melraren.peace.meditations.purchase.PurchaseViewModel_HiltModules;
import com.melraren.peace.meditations.purchase.bounce.BounceTrialActivity_GeneratedInjector;
import com.melraren.peace.meditations.purchase.bounce.BounceTrialViewModel_HiltModules;
import com.melraren.peace.meditations.purchase.bounce.fragments.BounceFeedbackFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.bounce.fragments.BouncePaywallFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.bounce.fragments.BounceQuestionsFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.cancel.CancelActivity_GeneratedInjector;
import com.melraren.peace.meditations.purchase.cancel.CancelFeedbackActivity_GeneratedInjector;
import com.melraren.peace.meditations.purchase.cancel.CancelFeedbackViewModel_HiltModules;
import com.melraren.peace.meditations.purchase.cancel.CancelInfoActivity_GeneratedInjector;
import com.melraren.peace.meditations.purchase.cancel.CancelViewModel_HiltModules;
import com.melraren.peace.meditations.purchase.cancel.fragments.CancelFeedbackFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.fragments.PurchaseFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.fragments.PurchaseStatusFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.fragments.individual.PurchaseIndividualFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.fragments.individual.PurchaseListFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.paywall.PaywallActivity_GeneratedInjector;
import com.melraren.peace.meditations.purchase.paywall.PaywallViewModel_HiltModules;
import com.melraren.peace.meditations.purchase.paywall.fragments.PaywallBounceFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.paywall.fragments.PaywallDialogFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.paywall.fragments.PaywallFeedbackFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.paywall.fragments.PaywallFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.paywall.fragments.PaywallLowIncomeFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.paywall.fragments.PaywallUpfrontFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.paywall.other.FreeTrialFragment_GeneratedInjector;
import com.melraren.peace.meditations.purchase.paywall.other.PurchaseOtherFragment_GeneratedInjector;
import com.melraren.peace.meditations.sessions.DailySessionsFragment_GeneratedInjector;
import com.melraren.peace.meditations.sessions.PackSessionsFragment_GeneratedInjector;
import com.melraren.peace.meditations.sessions.SingleSessionsFragment_GeneratedInjector;
import com.melraren.peace.meditations.view.calendar.MaterialCalendarView_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

public final class MainApplication_HiltComponents {
  /**
   * The outer class only groups the nested component types, so the private constructor means it is
   * never instantiated.
   */
  private MainApplication_HiltComponents() {
  }

  /**
   * Child of FragmentC through ViewWithFragmentCBuilderModule. It lists no modules and no
   * injectors of its own, so it has only the bindings it inherits from FragmentC and the
   * components above it.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * ViewComponentManager reaches this Builder through FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A single subcomponent type injects every fragment listed by extending each fragment's injector
   * interface. A fragment that is not listed here cannot be injected, so any new injected fragment
   * must be added. FragmentEntryPoint supplies fragments with their default view model factories.
   * ViewWithFragmentCBuilderModule makes ViewWithFragmentC this component's child.
   */
  @Subcomponent(modules = {ViewWithFragmentCBuilderModule.class})
  public static abstract class FragmentC implements DownloadFragment_GeneratedInjector, BackgroundAudioDialog_GeneratedInjector, CustomBuilderFragment_GeneratedInjector, CustomSessionsFragment_GeneratedInjector, StreakDialogFragment_GeneratedInjector, DailyFragment_GeneratedInjector, MeditationFragment_GeneratedInjector, ProfileFragment_GeneratedInjector, SinglesFragment_GeneratedInjector, FavouritesFragment_GeneratedInjector, OnboardBounceFragment_GeneratedInjector, OnboardPaywallFragment_GeneratedInjector, PlayerFragment_GeneratedInjector, AudioFragment_GeneratedInjector, InfoFragment_GeneratedInjector, NotificationsFragment_GeneratedInjector, ResetFragment_GeneratedInjector, StreakSettingsFragment_GeneratedInjector, SuggestionsFragment_GeneratedInjector, ProFragment_GeneratedInjector, ChallengesFragment_GeneratedInjector, HistoryFragment_GeneratedInjector, SessionsListFragment_GeneratedInjector, AlternativeReviewFragment_GeneratedInjector, BounceFeedbackFragment_GeneratedInjector, BouncePaywallFragment_GeneratedInjector, BounceQuestionsFragment_GeneratedInjector, CancelFeedbackFragment_GeneratedInjector, PurchaseFragment_GeneratedInjector, PurchaseStatusFragment_GeneratedInjector, PurchaseIndividualFragment_GeneratedInjector, PurchaseListFragment_GeneratedInjector, PaywallBounceFragment_GeneratedInjector, PaywallDialogFragment_GeneratedInjector, PaywallFeedbackFragment_GeneratedInjector, PaywallFragment_GeneratedInjector, PaywallLowIncomeFragment_GeneratedInjector, PaywallUpfrontFragment_GeneratedInjector, FreeTrialFragment_GeneratedInjector, PurchaseOtherFragment_GeneratedInjector, DailySessionsFragment_GeneratedInjector, PackSessionsFragment_GeneratedInjector, SingleSessionsFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // FragmentComponentManager gets this Builder through ActivityC's
    // FragmentComponentBuilderEntryPoint. ActivityC binds it through FragmentCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Injects the four custom views listed here. It installs no modules, so those views see only the
   * bindings of ActivityC and the components above it. It is a child of ActivityC, not of
   * FragmentC, so FragmentC's bindings are not visible here.
   */
  @Subcomponent
  public static abstract class ViewC implements DownloadView_GeneratedInjector, FinishView_GeneratedInjector, PlayView_GeneratedInjector, MaterialCalendarView_GeneratedInjector, ViewComponent, GeneratedComponent {
    /**
     * ActivityC exposes this Builder through ViewComponentBuilderEntryPoint, and
     * ViewCBuilderModule binds it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds each view model's BindsModule, which supplies the view model itself. The matching
   * KeyModule lives in ActivityRetainedC. HiltViewModelFactory gets the view models through
   * ViewModelFactoriesEntryPoint. A view model whose BindsModule is missing here cannot be
   * supplied by that factory.
   */
  @Subcomponent(
      modules = {
          BounceTrialViewModel_HiltModules.BindsModule.class,
          CancelFeedbackViewModel_HiltModules.BindsModule.class,
          CancelViewModel_HiltModules.BindsModule.class,
          CustomSessionsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          OnboardViewModel_HiltModules.BindsModule.class,
          PaywallViewModel_HiltModules.BindsModule.class,
          ProViewModel_HiltModules.BindsModule.class,
          ProgressViewModel_HiltModules.BindsModule.class,
          PurchaseViewModel_HiltModules.BindsModule.class,
          SupportViewModel_HiltModules.BindsModule.class
      }
  )
  public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // ActivityRetainedC installs ViewModelCBuilderModule, so Hilt builds this component from the
    // retained scope and not from ActivityC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Injects every listed activity, including BaseActivity. FragmentCBuilderModule and
   * ViewCBuilderModule make FragmentC and ViewC its children. The entry points it extends give
   * Hilt the fragment and view builders plus the activity-level view model factories.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public static abstract class ActivityC implements BaseActivity_GeneratedInjector, HomeActivity_GeneratedInjector, OnboardActivity_GeneratedInjector, SupportActivity_GeneratedInjector, PurchaseActivity_GeneratedInjector, BounceTrialActivity_GeneratedInjector, CancelActivity_GeneratedInjector, CancelFeedbackActivity_GeneratedInjector, CancelInfoActivity_GeneratedInjector, PaywallActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // ActivityComponentManager reaches this Builder through ActivityRetainedC's
    // ActivityComponentBuilderEntryPoint. ActivityCBuilderModule binds it.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Outlives configuration changes of a single activity, so the view model key modules and
   * SavedStateHandle support live here rather than in ActivityC. Each KeyModule listed here must
   * have its matching BindsModule in ViewModelC; the same eleven view models appear in both lists and
   * must stay in step.
   */
  @Subcomponent(
      modules = {
          BounceTrialViewModel_HiltModules.KeyModule.class,
          CancelFeedbackViewModel_HiltModules.KeyModule.class,
          CancelViewModel_HiltModules.KeyModule.class,
          CustomSessionsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          OnboardViewModel_HiltModules.KeyModule.class,
          PaywallViewModel_HiltModules.KeyModule.class,
          ProViewModel_HiltModules.KeyModule.class,
          ProgressViewModel_HiltModules.KeyModule.class,
          PurchaseViewModel_HiltModules.KeyModule.class,
          SupportViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // SingletonC hands out this Builder through ActivityRetainedComponentBuilderEntryPoint.
    // Bindings marked @ActivityRetainedScoped are cached per instance of this component, so
    // ActivityC and ViewModelC instances built below it share them.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A direct child of SingletonC, so the player service sees singleton bindings and none of the
   * activity-level ones.
   */
  @Subcomponent
  public static abstract class ServiceC implements SessionPlayerService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    /**
     * ServiceComponentManager gets this Builder through SingletonC's
     * ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          MainModule.class,
          ReminderWork_HiltModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public static abstract class SingletonC implements MainApplication_GeneratedInjector, NotificationBroadcastReceiver_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * Each of these modules uses its subcomponents attribute to make the named subcomponent a child
   * of whichever component installs the module. FragmentC installs this one.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  static interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes the concrete Builder under Hilt's builder type, so Hilt code that asks for
     * ViewWithFragmentComponentBuilder gets this subcomponent.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC, so FragmentC instances hang under an activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  static interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC as well, which is why views get activity bindings but not fragment
   * ones.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  static interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC rather than ActivityC, so view model components never see
   * activity-scoped bindings.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  static interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, making ActivityC its child.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  static interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by SingletonC; this is the link from the root down to every activity-scoped
   * component.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  static interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by SingletonC beside ActivityRetainedCBuilderModule, so services and activities form
   * separate branches.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  static interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}

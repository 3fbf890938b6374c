/*
 * Builds AllAddonsRequestDispatcherImpl instances from two groups of inputs. Five values are
 * supplied by the caller on each get: two Function0<Unit> callbacks and three repositories. Eleven
 * dependencies come from Providers that create stores. get resolves every provider on each call
 * and forwards all sixteen values to newInstance, which calls the constructor in a fixed argument
 * order. The class does not implement Dagger's Factory interface, because its get needs the
 * caller's arguments.
 */
package it.jalvatia.android.ui.common.repositories.coroutines;

import com.melretec.location.country.CountryManager;

import dagger.internal.DaggerGenerated;

import it.jalvatia.android.addon.contract.model.DefaultPositionBanner;
import it.jalvatia.android.session.CategoriesRepository;
import it.jalvatia.android.ui.common.repositories.coroutines.domination.DominationCarouselRepository;
import it.jalvatia.android.ui.mainscreen.header.DefaultPositionCoroutinesEventBus;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class AllAddonsRequestDispatcherImpl_Factory {
  /**
   * Every provider here is queried again on each get. Whether two dispatchers share an instance
   * depends on how that dependency was bound, not on this class.
   */
  private final Provider<CarouselCardRepository> carouselCardRepositoryProvider;

  private final Provider<FlyerXlCoroutinesRepository> flyerXlCoroutinesRepositoryProvider;

  private final Provider<DominationCarouselRepository> dominationCarouselRepositoryProvider;

  private final Provider<MemberGetMemberRepository> memberGetMemberRepositoryProvider;

  private final Provider<CtaBoxRepository> ctaBoxRepositoryProvider;

  private final Provider<CategoriesRepository> categoriesRepositoryProvider;

  private final Provider<FlyersGridCoroutinesRepository> flyersGridCoroutinesRepositoryProvider;

  private final Provider<CountryManager> countryManagerProvider;

  private final Provider<DefaultPositionCoroutinesEventBus> defaultPositionCoroutinesEventBusProvider;

  private final Provider<DefaultPositionBanner> defaultPositionBannerProvider;

  /**
   * The dispatcher is the last constructor argument and the last provider resolved in get.
   */
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  /**
   * Only stores the providers; nothing is resolved until get. A null provider is not rejected here
   * and would only fail with a NullPointerException when get calls it.
   */
  public AllAddonsRequestDispatcherImpl_Factory(
      Provider<CarouselCardRepository> carouselCardRepositoryProvider,
      Provider<FlyerXlCoroutinesRepository> flyerXlCoroutinesRepositoryProvider,
      Provider<DominationCarouselRepository> dominationCarouselRepositoryProvider,
      Provider<MemberGetMemberRepository> memberGetMemberRepositoryProvider,
      Provider<CtaBoxRepository> ctaBoxRepositoryProvider,
      Provider<CategoriesRepository> categoriesRepositoryProvider,
      Provider<FlyersGridCoroutinesRepository> flyersGridCoroutinesRepositoryProvider,
      Provider<CountryManager> countryManagerProvider,
      Provider<DefaultPositionCoroutinesEventBus> defaultPositionCoroutinesEventBusProvider,
      Provider<DefaultPositionBanner> defaultPositionBannerProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.carouselCardRepositoryProvider = carouselCardRepositoryProvider;
    this.flyerXlCoroutinesRepositoryProvider = flyerXlCoroutinesRepositoryProvider;
    this.dominationCarouselRepositoryProvider = dominationCarouselRepositoryProvider;
    this.memberGetMemberRepositoryProvider = memberGetMemberRepositoryProvider;
    this.ctaBoxRepositoryProvider = ctaBoxRepositoryProvider;
    this.categoriesRepositoryProvider = categoriesRepositoryProvider;
    this.flyersGridCoroutinesRepositoryProvider = flyersGridCoroutinesRepositoryProvider;
    this.countryManagerProvider = countryManagerProvider;
    this.defaultPositionCoroutinesEventBusProvider = defaultPositionCoroutinesEventBusProvider;
    this.defaultPositionBannerProvider = defaultPositionBannerProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  /**
   * The caller's five values go first, in this parameter order. The provider results follow in
   * field order. The two callbacks are passed through untouched.
   */
  public AllAddonsRequestDispatcherImpl get(Function0<Unit> function, Function0<Unit> redirect,
      ShoppingPlaylistCoroutinesRepository shoppingPlaylistCoroutinesRepository,
      CarouselCoroutinesRepository carouselCoroutinesRepository,
      SectionCarouselRepository sectionCarouselRepository) {
    // Java evaluates arguments left to right, so the providers run from
    // carouselCardRepositoryProvider to coroutineDispatcherProvider. If one throws, the later
    // providers are never called and no dispatcher is built.
    return newInstance(function, redirect, shoppingPlaylistCoroutinesRepository, carouselCoroutinesRepository, sectionCarouselRepository, carouselCardRepositoryProvider.get(), flyerXlCoroutinesRepositoryProvider.get(), dominationCarouselRepositoryProvider.get(), memberGetMemberRepositoryProvider.get(), ctaBoxRepositoryProvider.get(), categoriesRepositoryProvider.get(), flyersGridCoroutinesRepositoryProvider.get(), countryManagerProvider.get(), defaultPositionCoroutinesEventBusProvider.get(), defaultPositionBannerProvider.get(), coroutineDispatcherProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same eleven providers in the same
   * order.
   */
  public static AllAddonsRequestDispatcherImpl_Factory create(
      Provider<CarouselCardRepository> carouselCardRepositoryProvider,
      Provider<FlyerXlCoroutinesRepository> flyerXlCoroutinesRepositoryProvider,
      Provider<DominationCarouselRepository> dominationCarouselRepositoryProvider,
      Provider<MemberGetMemberRepository> memberGetMemberRepositoryProvider,
      Provider<CtaBoxRepository> ctaBoxRepositoryProvider,
      Provider<CategoriesRepository> categoriesRepositoryProvider,
      Provider<FlyersGridCoroutinesRepository> flyersGridCoroutinesRepositoryProvider,
      Provider<CountryManager> countryManagerProvider,
      Provider<DefaultPositionCoroutinesEventBus> defaultPositionCoroutinesEventBusProvider,
      Provider<DefaultPositionBanner> defaultPositionBannerProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new AllAddonsRequestDispatcherImpl_Factory(carouselCardRepositoryProvider, flyerXlCoroutinesRepositoryProvider, dominationCarouselRepositoryProvider, memberGetMemberRepositoryProvider, ctaBoxRepositoryProvider, categoriesRepositoryProvider, flyersGridCoroutinesRepositoryProvider, countryManagerProvider, defaultPositionCoroutinesEventBusProvider, defaultPositionBannerProvider, coroutineDispatcherProvider);
  }

  /**
   * Builds a dispatcher straight from already resolved values, with no providers involved. get
   * routes through this method, so both paths share one constructor call.
   */
  public static AllAddonsRequestDispatcherImpl newInstance(Function0<Unit> function,
      Function0<Unit> redirect,
      ShoppingPlaylistCoroutinesRepository shoppingPlaylistCoroutinesRepository,
      CarouselCoroutinesRepository carouselCoroutinesRepository,
      SectionCarouselRepository sectionCarouselRepository,
      CarouselCardRepository carouselCardRepository,
      FlyerXlCoroutinesRepository flyerXlCoroutinesRepository,
      DominationCarouselRepository dominationCarouselRepository,
      MemberGetMemberRepository memberGetMemberRepository, CtaBoxRepository ctaBoxRepository,
      CategoriesRepository categoriesRepository,
      FlyersGridCoroutinesRepository flyersGridCoroutinesRepository,
      CountryManager countryManager,
      DefaultPositionCoroutinesEventBus defaultPositionCoroutinesEventBus,
      DefaultPositionBanner defaultPositionBanner, CoroutineDispatcher coroutineDispatcher) {
    // The argument order must match the constructor. Most parameters have distinct types, so the
    // compiler catches a misplaced one. function and redirect are both Function0<Unit>, so
    // swapping them would still compile.
    return new AllAddonsRequestDispatcherImpl(function, redirect, shoppingPlaylistCoroutinesRepository, carouselCoroutinesRepository, sectionCarouselRepository, carouselCardRepository, flyerXlCoroutinesRepository, dominationCarouselRepository, memberGetMemberRepository, ctaBoxRepository, categoriesRepository, flyersGridCoroutinesRepository, countryManager, defaultPositionCoroutinesEventBus, defaultPositionBanner, coroutineDispatcher);
  }
}

/*
 * Supplies the main screen with slider banners, catalog tabs, the parental lock flag and the
 * latest user-type change. Banners are loaded on the execution thread, paired with the first
 * metadata update, and delivered on the post-execution thread. Catalog tabs start from cached menu
 * items or defaults, and MetadataManager's menu LiveData replaces them. Observers are attached in
 * init and detached in onCleared.
 */
package com.galvarix.megafon.tv.refactored.ui.main

import androidx.lifecycle.Observer

import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.datasource.SingleBehaviorLiveEvent
import com.galvarix.megafon.tv.model.entity.BannerScreen
import com.galvarix.megafon.tv.model.entity.meta.MenuItem
import com.galvarix.megafon.tv.model.entity.meta.MenuItemType
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.utils.ResourceProvider
import com.galvarix.megafon.tv.refactored.extension.liveBehaviorEventOf
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.views.banners.delegate.BannerViewItem
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.squareup.otto.Subscribe

import io.reactivex.rxkotlin.zipWith

import timber.log.Timber

class MainViewModel(
  private val contentRepository: ContentRepository,
  private val executionThread: ExecutionThread,
  private val postExecutionThread: PostExecutionThread,
  resProvider: ResourceProvider
) : BaseViewModel() {

  val liveBanners = liveDataOf<List<BannerViewItem>>()
  /**
   * Lazy, so defaultCatalogList, declared below, is already initialized when this is first
   * computed. An eager initializer would read it before it is set.
   */
  val liveCatalog by lazy {
    liveDataOf(MetadataManager.get().cachedMenuItems?.toCatalogItems() ?: defaultCatalogList)
  }
  val liveParentalLock = liveDataOf(false)
  val authEvent: SingleBehaviorLiveEvent<UserTypeChangedEvent> = liveBehaviorEventOf<UserTypeChangedEvent>()

  /**
   * Holds the last screen passed to loadBanners so reloadBanners repeats it. It starts as main,
   * which init loads.
   */
  var bannerScreen: BannerScreen = BannerScreen.main
    private set

  // Kids and Sport are hidden for Yota
  private val defaultCatalogList = listOfNotNull(
    CatalogItem(CatalogItem.CatalogMenu.ALL, resProvider.getString(R.string.catalog_menu_all)),
    CatalogItem(CatalogItem.CatalogMenu.TV, resProvider.getString(R.string.catalog_menu_tv)),
    CatalogItem(CatalogItem.CatalogMenu.Movies, resProvider.getString(R.string.catalog_menu_movies)),
    CatalogItem(CatalogItem.CatalogMenu.Series, resProvider.getString(R.string.catalog_menu_series)),
    CatalogItem(CatalogItem.CatalogMenu.Kids, resProvider.getString(R.string.catalog_menu_kids))
      .takeUnless { AppInstance.getFeatures().isYota },
    CatalogItem(CatalogItem.CatalogMenu.Sport, resProvider.getString(R.string.catalog_menu_sport))
      .takeUnless { AppInstance.getFeatures().isYota }
  )

  /**
   * Does nothing for a null list or one where toCatalogItems finds no match. It also skips the
   * assignment when the mapped list equals the current value.
   */
  private val menuObserver = Observer<List<MenuItem>> {
    it?.toCatalogItems().also { catalogItem ->
      if (catalogItem != null && liveCatalog.value != catalogItem) {
        liveCatalog.value = catalogItem
      }
    }
  }

  private val authEventObserver = object {
    @Subscribe
    fun onUserTypeChanged(event: UserTypeChangedEvent) {
      authEvent.value = event
    }
  }

  private val parentalLockObserver = object {
    @Subscribe
    fun onParentalControlStateChanged(event: ParentalControlManager.LockStateChangedEvent) {
      liveParentalLock.value = event.isLocked
    }
  }

  init {
    EventBusProvider.getInstance().register(authEventObserver)
    EventBusProvider.getInstance().register(parentalLockObserver)
    loadBanners(bannerScreen)
    // observeForever has no lifecycle owner, so only the removal in onCleared stops these
    // callbacks.
    MetadataManager.get().menuLive.observeForever(menuObserver)
  }

  override fun onCleared() {
    super.onCleared()

    MetadataManager.get().menuLive.removeObserver(menuObserver)
    EventBusProvider.getInstance().unregister(authEventObserver)
    EventBusProvider.getInstance().unregister(parentalLockObserver)
  }

  fun reloadBanners() {
    loadBanners(bannerScreen)
  }

  fun loadBanners(bannerScreen: BannerScreen) {
    this.bannerScreen = bannerScreen
    MetadataManager.get().ensureMetaInfo()
    // zipWith holds the banner result until metadataUpdateSubject emits its first item, then emits
    // a pair whose second part is unused. firstOrError turns completion without an item into an
    // error, which is logged below.
    val dispose = contentRepository.getSliderBanners(bannerScreen)
      .zipWith(MetadataManager.get().metadataUpdateSubject
        .firstOrError().toObservable())
      .subscribeOn(executionThread.scheduler)
      .observeOn(postExecutionThread.scheduler)
      .subscribe({
        // Only the sport screen uses the sport mapper. Every other BannerScreen maps as main
        // banners.
        liveBanners.value = if (bannerScreen == BannerScreen.sport) BannerViewItem.mapFromSportBanners(it.first)
        else BannerViewItem.mapFromMainBanners(it.first)
      }, {
        Timber.e(it)
      })
    addDisposable(dispose, "loadBanners")
  }

  /**
   * Keeps ALIAS items, matches each to the default entry whose menu alias equals the item's data,
   * and takes the menu item's title. For example, three ALIAS items with two matching aliases give
   * two tabs in menu order. An empty result becomes null, so callers keep or fall back to the
   * defaults.
   */
  fun List<MenuItem>.toCatalogItems(): List<CatalogItem>? = this
    .filter { it.type == MenuItemType.ALIAS }
    .mapNotNull { menuItem ->
      defaultCatalogList.firstOrNull { it.menu.alias == menuItem.data }
        ?.let { CatalogItem(it.menu, menuItem.title) }
    }.takeIf { it.isNotEmpty() }
}

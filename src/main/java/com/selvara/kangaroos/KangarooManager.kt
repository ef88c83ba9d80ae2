package com.selvara.kangaroos

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.selvara.kangaroos.model.Kangaroo
import com.selvara.kangaroos.ui.KangarooCoordinator
import com.selvara.kangaroos.ui.KangarooFragment
import com.selvara.kangaroos.R
import com.selvara.rest3.kotlin.thenAsync_

import java.lang.ref.WeakReference

/**
 * Can be used to simplify the integration, eliminating some of the work required to display a
 * kangaroo.
 * KangarooManager is a LifecycleObserver : it bind itself on fragment from outside, and unbind
 * itself automatically.
 *
 * The Fragment needs to have a container for the Kangaroo, identified by fragmentContainerId.
 */
class KangarooManager(
  fragment: Fragment, slug: String,
  agent: KangarooAgent,
  private val fragmentContainerId: Int
) : LifecycleObserver, KangarooCoordinator.KangarooCoordinatorListener {

  private val slug: String
  private val kangarooCoordinator: KangarooCoordinator

  /**
   * Held weakly so the manager does not keep the host alive; if it has been collected, fragment
   * transactions are skipped.
   */
  private val fragmentRef: WeakReference<Fragment>
  private var kangarooFragment: KangarooFragment? = null
  private var started = false

  init {
    this.slug = slug
    this.fragmentRef = WeakReference(fragment)
    this.kangarooCoordinator = KangarooCoordinator(agent, slug)
    val lifecycle = fragment.lifecycle
    lifecycle.addObserver(this)
    if(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
      start()
    }
  }

  /**
   * When the lifecycle is at STARTED, start to display and manage the kangaroo itself
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun start() {
    if (started) return
    started = true
    kangarooCoordinator.addListener(this)
    kangarooCoordinator.load()
  }


  /**
   * When the lifecycle  is back at RESUME, we fetch the kangaroo again.
  */
  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun reloadKangaroo() {
    kangarooCoordinator.agent.ready().thenAsync_ {
      it.kangarooService.getKangaroo(slug)
    }
  }


  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun stop() {
    // Detaches the listener and removes the fragment; the next ON_START re-adds the listener and
    // loads again.
    started = false
    destroy()
  }

  override fun onVisible(kangaroo: Kangaroo) {
    // Runs only once the agent is ready. If the host is gone by then, nothing is added, but the
    // displayed event is still sent.
    kangarooCoordinator.agent.ready().then { document ->
      val kangarooFragment = KangarooFragment.newInstance(document, kangaroo, kangarooCoordinator)
      fragmentRef.get()?.childFragmentManager?.beginTransaction()?.run {
        when (kangaroo.appearanceAnimation) {
          // Only FROM_RIGHT sets custom enter and exit animations; other values add the fragment
          // without them.
          Kangaroo.AppearanceAnimation.FROM_RIGHT -> setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
          else -> Unit
        }
        add(fragmentContainerId, kangarooFragment)
      }?.commit()
      kangarooCoordinator.agent.kangarooAnalytics.onKangarooDisplayed(kangaroo)
      this.kangarooFragment = kangarooFragment
    }


  }

  override fun onLoaded(kangaroo: Kangaroo) {
  }

  override fun onExpanded(kangaroo: Kangaroo) {
    kangarooCoordinator.agent.kangarooAnalytics.onKangarooOpened(kangaroo)
  }

  override fun onMinimized(kangaroo: Kangaroo) {
    kangarooCoordinator.agent.kangarooAnalytics.onKangarooClosed(kangaroo)
  }

  override fun onDestroyed(kangaroo: Kangaroo) {
    removeKangarooFragment()
    kangarooCoordinator.agent.kangarooAnalytics.onKangarooDestroyed(kangaroo)
  }

  fun destroy() {
    kangarooCoordinator.removeListener(this)
    removeKangarooFragment()
  }

  private fun removeKangarooFragment() {
    if(kangarooFragment != null) {
      // commitAllowingStateLoss is used because this can run from ON_STOP, after the host may have
      // saved its state, where a plain commit would throw.
      fragmentRef.get()?.childFragmentManager?.beginTransaction()?.remove(kangarooFragment!!)?.commitAllowingStateLoss()
    }
    // Cleared even when the host is gone, so repeated removals do nothing.
    kangarooFragment = null
  }

}

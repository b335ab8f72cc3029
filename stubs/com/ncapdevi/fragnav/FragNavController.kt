// Stands in for FragNav's FragNavController: one fragment stack per bottom tab, shown in one container.
package com.ncapdevi.fragnav

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ncapdevi.fragnav.tabhistory.UniqueTabHistoryStrategy

class FragNavController(private val fragmentManager: FragmentManager, @IdRes private val containerId: Int) {

    var defaultTransactionOptions: FragNavTransactionOptions? = null
    var rootFragmentListener: RootFragmentListener? = null
    var transactionListener: TransactionListener? = null
    var fragmentHideStrategy: Int = DETACH
    var navigationStrategy: UniqueTabHistoryStrategy? = null

    // Fragment tags of each tab's stack, root first; a tab's root is made on its first visit.
    private var stacks: List<ArrayList<String>> = emptyList()
    private var currentTab = 0
    private var tagCount = 0
    private var dialog: DialogFragment? = null

    val currentStack: List<Fragment>?
        get() = stacks.getOrNull(currentTab)?.mapNotNull { fragmentManager.findFragmentByTag(it) }

    val currentFrag: Fragment?
        get() = currentStack?.lastOrNull()

    val currentDialogFrag: DialogFragment?
        get() = dialog?.takeIf { it.isAdded && !it.isRemoving }

    fun initialize(index: Int, savedInstanceState: Bundle?) {
        val count = rootFragmentListener!!.numberOfRootFragments
        val state = savedInstanceState?.getBundle(KEY_STATE)
        if (state != null) {
            // The FragmentManager has brought the fragments back; only the stacks' tags are read.
            currentTab = state.getInt(KEY_TAB)
            tagCount = state.getInt(KEY_COUNT)
            stacks = List(count) { state.getStringArrayList(KEY_STACK + it) ?: ArrayList() }
            state.getIntegerArrayList(KEY_HISTORY)?.let { navigationStrategy?.history?.addAll(it) }
        } else {
            currentTab = index
            stacks = List(count) { ArrayList() }
            commit(null) { addTo(stacks[index], rootFragmentListener!!.getRootFragment(index)) }
            navigationStrategy?.onSwitch(index)
        }
        transactionListener?.onTabTransaction(currentFrag, currentTab)
    }

    @JvmOverloads
    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions? = null) {
        if (index == currentTab && stacks[index].isNotEmpty()) return
        commit(transactionOptions) {
            // Any hide strategy but DETACH_ON_NAVIGATE_HIDE_ON_SWITCH detaches here; FragNav also
            // has hide and remove strategies, which hide or remove the fragment left behind
            // instead.
            currentFrag?.let { if (fragmentHideStrategy == DETACH_ON_NAVIGATE_HIDE_ON_SWITCH) hide(it) else detach(it) }
            val stack = stacks[index]
            if (stack.isEmpty()) addTo(stack, rootFragmentListener!!.getRootFragment(index))
            else fragmentManager.findFragmentByTag(stack.last())?.let { attach(it); show(it) }
        }
        currentTab = index
        navigationStrategy?.onSwitch(index)
        transactionListener?.onTabTransaction(currentFrag, index)
    }

    @JvmOverloads
    fun pushFragment(fragment: Fragment, transactionOptions: FragNavTransactionOptions? = null) {
        commit(transactionOptions) {
            currentFrag?.let { detach(it) }
            addTo(stacks[currentTab], fragment)
        }
        transactionListener?.onFragmentTransaction(fragment, TransactionType.PUSH)
    }

    /** Pops the current tab's stack; at its root, goes back to the tab visited before (if a strategy keeps that history). */
    fun popFragment(): Boolean {
        val stack = stacks[currentTab]
        if (stack.size > 1) {
            commit(null) {
                fragmentManager.findFragmentByTag(stack.removeAt(stack.lastIndex))?.let { remove(it) }
                fragmentManager.findFragmentByTag(stack.last())?.let { attach(it) }
            }
            transactionListener?.onFragmentTransaction(currentFrag, TransactionType.POP)
            return true
        }
        val strategy = navigationStrategy ?: return false
        val from = currentTab
        val previous = strategy.history.getOrNull(strategy.history.size - 2) ?: return false
        strategy.fragNavSwitchController.switchTab(previous, defaultTransactionOptions)
        if (currentTab != from) strategy.history.remove(from)
        return true
    }

    @JvmOverloads
    fun replaceFragment(fragment: Fragment, transactionOptions: FragNavTransactionOptions? = null) {
        val stack = stacks[currentTab]
        commit(transactionOptions) {
            currentFrag?.let { remove(it) }
            stack.removeLastOrNull()
            addTo(stack, fragment)
        }
        transactionListener?.onFragmentTransaction(fragment, TransactionType.REPLACE)
    }

    /** Pops a tab's stack back to its root fragment. */
    @JvmOverloads
    fun clearStack(index: Int = currentTab) {
        val stack = stacks[index]
        if (stack.size < 2) return
        commit(null) {
            while (stack.size > 1) fragmentManager.findFragmentByTag(stack.removeAt(stack.lastIndex))?.let { remove(it) }
            fragmentManager.findFragmentByTag(stack[0])?.let { attach(it); if (index != currentTab) hide(it) }
        }
        if (index == currentTab) transactionListener?.onFragmentTransaction(currentFrag, TransactionType.POP)
    }

    /** Shows a dialog over the tabs, dismissing the one shown before. */
    fun showDialogFragment(dialogFragment: DialogFragment) {
        currentDialogFrag?.dismiss()
        dialog = dialogFragment
        dialogFragment.show(fragmentManager, dialogFragment.javaClass.name)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle(KEY_STATE, Bundle().apply {
            putInt(KEY_TAB, currentTab)
            putInt(KEY_COUNT, tagCount)
            stacks.forEachIndexed { i, stack -> putStringArrayList(KEY_STACK + i, stack) }
            navigationStrategy?.let { putIntegerArrayList(KEY_HISTORY, ArrayList(it.history)) }
        })
    }

    /**
     * Only the enter and exit animations are set here; FragNav also applies the options' pop-enter
     * and pop-exit animations.
     */
    private fun commit(options: FragNavTransactionOptions?, block: FragmentTransaction.() -> Unit) {
        val transaction = fragmentManager.beginTransaction()
        (options ?: defaultTransactionOptions)?.let { transaction.setCustomAnimations(it.enterAnimation, it.exitAnimation) }
        transaction.block()
        transaction.commitNow()
    }

    private fun FragmentTransaction.addTo(stack: ArrayList<String>, fragment: Fragment) {
        val tag = "fragnav:" + tagCount++
        stack.add(tag)
        add(containerId, fragment, tag)
    }

    interface RootFragmentListener {
        val numberOfRootFragments: Int
        fun getRootFragment(index: Int): Fragment
    }

    interface TransactionListener {
        fun onTabTransaction(fragment: Fragment?, index: Int)
        fun onFragmentTransaction(fragment: Fragment?, transactionType: TransactionType)
    }

    enum class TransactionType { PUSH, POP, REPLACE }

    companion object {
        /** Detaches the fragment left behind on a tab switch too. */
        const val DETACH = 0
        /** Detaches fragments left behind within a tab, hides the tab left on a switch (keeping its views). */
        const val DETACH_ON_NAVIGATE_HIDE_ON_SWITCH = 1
        private const val KEY_STATE = "fragnav"
        private const val KEY_TAB = "tab"
        private const val KEY_COUNT = "count"
        private const val KEY_STACK = "stack"
        private const val KEY_HISTORY = "history"
    }
}

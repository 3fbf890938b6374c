package com.melmerio.logstreamer

import com.melmerio.logstreamer.di.implementation.TreeOfSouls
import com.melmerio.logstreamer.entity.Tree

import java.util.ArrayList
import java.util.Collections

class SFTimber {

  private val emptyForest: Array<Tree> = emptyArray()

  /** List of currently planted trees. Kept in sync with [forestAsArray]. */
  private val plantedTrees = ArrayList<Tree>()

  /** Array of currently planted trees. Kept in sync with [plantedTrees]. */
  @Volatile
  internal var forestAsArray: Array<Tree> = emptyForest

  /**
   * Log a debug message with optional format args.
   *
   * @see Log.d
   */
  fun d(message: String, vararg arguments: Any?) {
    TreeOfSouls(forestAsArray).d(message, *arguments)
  }

  /**
   * Log an error message with optional format args.
   *
   * @see Log.e
   */
  fun e(message: String, vararg arguments: Any?) {
    TreeOfSouls(forestAsArray).e(message, *arguments)
  }

  /**
   * Log an info message with optional format args.
   *
   * @see Log.i
   */
  fun i(message: String, vararg arguments: Any?) {
    TreeOfSouls(forestAsArray).i(message, *arguments)
  }

  /**
   * Log a message at the specified priority with optional format args.
   *
   * @param priority Log level. See [Log] for constants.
   * @see Log.println
   */
  fun log(priority: Int, message: String, vararg arguments: Any?) {
    TreeOfSouls(forestAsArray).log(priority, message, *arguments)
  }

  /**
   * Add the specified [tree] to the forest to receive future log calls. After being added, the
   * tree may be removed by a call to [uproot].
   *
   * @throws IllegalArgumentException if [tree] is the tree of this SFTimber itself.
   */
  fun plant(tree: Tree) {
    require(tree !== TreeOfSouls(forestAsArray)) { "Cannot plant SFTimber into itself." }
    synchronized(plantedTrees) {
      plantedTrees.add(tree)
      forestAsArray = plantedTrees.toTypedArray()
    }
  }

  /**
   * Log a verbose message with optional format args.
   *
   * @see Log.v
   */
  fun v(message: String, vararg arguments: Any?) {
    TreeOfSouls(forestAsArray).v(message, *arguments)
  }

  /**
   * Log a warning message with optional format args.
   *
   * @see Log.w
   */
  fun w(message: String, vararg arguments: Any?) {
    TreeOfSouls(forestAsArray).w(message, *arguments)
  }

  /**
   * Log an assert message with optional format args.
   *
   * @see Log.wtf
   */
  fun wtf(message: String, vararg arguments: Any?) {
    TreeOfSouls(forestAsArray).wtf(message, *arguments)
  }

  /**
   * Log a debug exception.
   */
  fun d(t: Throwable) {
    TreeOfSouls(forestAsArray).d(t)
  }

  /**
   * Log an error exception.
   */
  fun e(t: Throwable) {
    TreeOfSouls(forestAsArray).e(t)
  }

  /**
   * Log an info exception.
   */
  fun i(t: Throwable) {
    TreeOfSouls(forestAsArray).i(t)
  }

  /**
   * Log an exception at the specified priority.
   *
   * @param priority Log level. See [Log] for constants.
   */
  fun log(priority: Int, t: Throwable) {
    TreeOfSouls(forestAsArray).log(priority, t)
  }

  /**
   * Add the specified [trees] to the forest to receive future log calls. After being added, the
   * tree may be removed by a call to [uproot].
   *
   * @throws IllegalArgumentException if [trees] contains the tree of this SFTimber itself.
   */
  fun plant(vararg trees: Tree) {
    trees.firstOrNull { tree ->
      tree === TreeOfSouls(forestAsArray)
    }?.run {
      throw IllegalArgumentException("Cannot plant SFTimber into itself.")
    }
    synchronized(plantedTrees) {
      plantedTrees.addAll(trees)
      forestAsArray = plantedTrees.toTypedArray()
    }
  }

  /**
   * Log a verbose exception.
   */
  fun v(t: Throwable) {
    TreeOfSouls(forestAsArray).v(t)
  }

  /**
   * Log a warning exception.
   */
  fun w(t: Throwable) {
    TreeOfSouls(forestAsArray).w(t)
  }

  /**
   * Log an assert exception.
   */
  fun wtf(t: Throwable) {
    TreeOfSouls(forestAsArray).wtf(t)
  }

  /**
   * Log a debug exception and a message with optional format args.
   */
  fun d(
    t: Throwable,
    message: String,
    vararg arguments: Any?,
  ) {
    TreeOfSouls(forestAsArray).d(t, message, *arguments)
  }

  /**
   * Log an error exception and a message with optional format args.
   *
   * @see Log.e
   */
  fun e(
    t: Throwable,
    message: String,
    vararg arguments: Any?,
  ) {
    TreeOfSouls(forestAsArray).e(t, message, *arguments)
  }

  /**
   * Log an info exception and a message with optional format args.
   */
  fun i(
    t: Throwable,
    message: String,
    vararg arguments: Any?,
  ) {
    TreeOfSouls(forestAsArray).i(t, message, *arguments)
  }

  /**
   * Log a message at the specified priority and an exception with optional format args.
   *
   * @param priority Log level. See [Log] for constants.
   */
  fun log(
    priority: Int,
    t: Throwable,
    message: String,
    vararg arguments: Any?,
  ) {
    TreeOfSouls(forestAsArray).log(priority, t, message, *arguments)
  }

  /**
   * Log a verbose exception and a message with optional format args.
   */
  fun v(
    t: Throwable,
    message: String,
    vararg arguments: Any?,
  ) {
    TreeOfSouls(forestAsArray).v(t, message, *arguments)
  }

  /**
   * Log a warning exception and a message with optional format args.
   */
  fun w(
    t: Throwable,
    message: String,
    vararg arguments: Any?,
  ) {
    TreeOfSouls(forestAsArray).w(t, message, *arguments)
  }

  /**
   * Log an assert exception and a message with optional format args.
   */
  fun wtf(
    t: Throwable,
    message: String,
    vararg arguments: Any?,
  ) {
    TreeOfSouls(forestAsArray).wtf(t, message, *arguments)
  }

  /** Return a [Tree] which delegates calls to all planted trees. */
  fun asTree(): Tree = TreeOfSouls(forestAsArray)

  /** Set a one-time tag for use on the next logging call. */
  fun tag(tag: String): Tree {
    forestAsArray.onEach { tree: Tree ->
      tree.explicitTag.set(tag)
    }
    return TreeOfSouls(forestAsArray)
  }

  /** Returns a list copy of all planted [trees][Tree]. */
  fun forest(): List<Tree> = synchronized(plantedTrees) { Collections.unmodifiableList(ArrayList(plantedTrees)) }

  /** Returns the total count of all planted [trees][Tree]. */
  fun treeCount(): Int = synchronized(plantedTrees) { plantedTrees.size }

  /**
   * Remove a planted [tree].
   *
   * @throws IllegalArgumentException if [tree] is not planted.
   */
  fun uproot(tree: Tree) {
    synchronized(plantedTrees) {
      if (!plantedTrees.remove(tree)) {
        throw IllegalArgumentException("Cannot uproot tree which is not planted: $tree")
      }
      forestAsArray = plantedTrees.toTypedArray()
    }
  }

  /** Remove all planted [trees][Tree]. */
  fun uprootAll() {
    synchronized(plantedTrees) {
      plantedTrees.clear()
      forestAsArray = emptyForest
    }
  }
}

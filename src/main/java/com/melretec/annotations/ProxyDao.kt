package com.melretec.annotations

/**
 * Marks a DAO interface that has a XxxDaoProxy forwarding every call to a swappable instance.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class ProxyDao

package cn.welrefen.demo.rx

/**
 * Empty singleton in the rx package; it declares no members.
 */
object RxEvents

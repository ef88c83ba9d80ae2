/*
 * The kinds of service that can be registered, shown as buttons and selected.
 */
package com.selvara.petrolsupport

enum class Service {
    PENURIE, GAS_PRICES, AUTOWASH, TIRES, RECOVERY, COVID,
}

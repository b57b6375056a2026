/*
 * Three-state flag: disabled, partially enabled or fully enabled.
 */
package com.example.gcamatorv5.customTypes

enum class C2AStatus {
    Disabled,
    PartiallyEnabled,
    Enabled
}

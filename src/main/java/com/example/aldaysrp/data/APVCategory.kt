/*
 * A named APV category and its rule texts, shown as one card.
 */
package com.example.aldaysrp.data

data class APVCategory(
    val name: String,
    val rules: List<String>
)

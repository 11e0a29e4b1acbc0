/*
 * Names which input, start or end, a validation issue belongs to.
 */
package view.account.home

enum class RecordTimeField {
    Start,
    End
}

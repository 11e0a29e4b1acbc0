/*
 * Builds a form that saves one bonus record. The start and end pickers allow only days from
 * EARLIEST_RECORD_DATE to today in the configured zone. Saving first checks the times with
 * validateRecordTimes, which can place a refusal under one field. Only valid times start a
 * coroutine that writes the record, reloads the shared record list and reports the result in the
 * snackbar.
 */
package view.account.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import config.localAppConfig
import database.entity.WeaponView
import java.time.Instant
import kotlinx.coroutines.launch
import picker.core.DateConstraints
import picker.core.PickerEnvironment
import picker.core.PickerIssue
import picker.core.sampleNow
import picker.desktop.InstantPickerField
import picker.foundation.rememberPickerNow
import view.account.PageViewState
import view.common.StopBonusButton

/**
 * Records one bonus for the account: start and end in the configured zone, score, remark and an optional
 * weapon. Times are checked by [validateRecordTimes] before anything is saved.
 */
@Composable
internal fun AccountHome(state: PageViewState) {
    val scope = rememberCoroutineScope()
    val zone = localAppConfig.current.zoneId
    // The environment is rebuilt only when the configured zone changes.
    val environment = remember(zone) { PickerEnvironment(zone) }
    val now = rememberPickerNow(environment)
    // Rebuilt on every composition, so the upper bound follows the current day and later days
    // cannot be picked.
    val constraints = DateConstraints(min = EARLIEST_RECORD_DATE, max = now.today)

    var start by remember { mutableStateOf<Instant?>(null) }
    var end by remember { mutableStateOf<Instant?>(null) }
    var score by remember { mutableStateOf("") }
    var remark by remember { mutableStateOf("") }
    // Holds the last refusal. Only the field it names shows text, and a valid save attempt clears
    // it.
    var invalid by remember { mutableStateOf<RecordTimesResult.Invalid?>(null) }
    // While a write runs, this keeps the save button and the weapon selector disabled.
    var saving by remember { mutableStateOf(false) }
    val weapons = remember { mutableStateListOf<WeaponView>() }
    val weaponState = remember { mutableStateOf<WeaponView?>(null) }
    val expandedState = remember { mutableStateOf(false) }
    val valueState = remember { mutableStateOf("") }

    // Loads the account's weapons in a database transaction once for each state, and appends them
    // to the list the selector shows.
    LaunchedEffect(state) {
        val account = state.accountState.account
        weapons.addAll(state.accountState.database.inSuspendedTransaction { loadAccountWeapons(account) })
    }

    Column(
        Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        InstantPickerField(start, { start = it }, label = "开始时间", environment = environment, constraints = constraints)
        // The refusal appears right under the picker it concerns.
        invalid?.takeIf { it.field == RecordTimeField.Start }?.let { IssueText(it.issue) }
        InstantPickerField(end, { end = it }, label = "结束时间", environment = environment, constraints = constraints)
        invalid?.takeIf { it.field == RecordTimeField.End }?.let { IssueText(it.issue) }
        // Only a whole number of 0 or more is taken; other text leaves the field as it was.
        OutlinedTextField(
            value = score,
            onValueChange = { if (it.isEmpty() || it.toUIntOrNull() != null) score = it },
            label = { Text("评分") },
            singleLine = true,
        )
        OutlinedTextField(value = remark, onValueChange = { remark = it }, label = { Text("备注") })
        ExposedDropdownMenuBox(expanded = expandedState.value, onExpandedChange = { expandedState.value = it }) {
            WeaponSelectorContent(weaponState.value, !saving, weapons, expandedState, valueState, weaponState)
        }
        StopBonusButton(
            onClick = {
                // A fresh reading, so an end just set with Now is not later than the check's now.
                when (val result = validateRecordTimes(start, end, environment, environment.sampleNow())) {
                    is RecordTimesResult.Invalid -> invalid = result
                    is RecordTimesResult.Valid -> {
                        invalid = null
                        // This is set before the coroutine starts, so the button is disabled at
                        // once and a second click cannot start a second write.
                        saving = true
                        scope.launch {
                            val message = try {
                                // score.toUInt() cannot fail here: the button needs a non-empty
                                // score, and the field accepts only text that toUIntOrNull parses.
                                state.accountState.database.accountSnapshotTransaction(
                                    state.accountState.account, result.start, result.end, result.duration,
                                    score.toUInt(), remark, weaponState.value,
                                )
                                // The list is reloaded only after the write returns, so the record
                                // page includes the new record.
                                state.refreshRecordList()
                                "保存成功"
                            } catch (e: Exception) {
                                "保存失败!\n$e"
                            } finally {
                                // Runs on success or failure, so the form becomes usable again
                                // either way.
                                saving = false
                            }
                            // The snackbar comes after saving is reset, so the button is enabled
                            // again while the message is still shown.
                            state.snackbarHostState.showSnackbar(message, withDismissAction = true)
                        }
                    }
                }
            },
            enabled = score.isNotEmpty() && !saving,
        ) { Text("保存") }
    }
}

/**
 * The words for a refused time under the field it names.
 */
@Composable
private fun IssueText(issue: PickerIssue) {
    // Turns known issue codes into messages, filling the min or max argument in. Any other code is
    // shown as it is.
    val text = when (issue.code) {
        "required" -> "请选择时间"
        "before_min" -> "不能早于 ${issue.args["min"]}"
        "after_max" -> "不能晚于 ${issue.args["max"]}"
        "end_before_start" -> "结束时间必须晚于开始时间"
        else -> issue.code
    }
    Text(text, color = MaterialTheme.colorScheme.error)
}

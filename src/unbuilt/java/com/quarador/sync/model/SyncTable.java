/*
 * BaseTable subclass with no members of its own.
 */
package com.quarador.sync.model;

import com.quarador.persistence.table.BaseTable;

public final class SyncTable extends BaseTable {}

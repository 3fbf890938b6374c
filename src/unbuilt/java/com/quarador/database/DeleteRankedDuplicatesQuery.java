/*
 * Room shared statement that prunes attributes = 0 rows from success, leaving in each
 * across_devices group only the rows that rank best by grid.
 */
package com.quarador.database;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb;

/**
 * A shared SQLite query that, among records with attributes = 0, keeps only the best ranked
 * record per across_devices, ranked by the bound grid values.
 */
public final class DeleteRankedDuplicatesQuery extends SharedSQLiteStatement {
  public DeleteRankedDuplicatesQuery(QuaraDorDb anchor) {
    super(anchor);
  }

  @Override
  @NonNull
  public String createQuery() {
    // Six arguments are bound: the same three grid values at positions 1–3 and again at 4–6, and a
    // grid matching none of them, or NULL, ranks 4. A row is kept when no row with the same
    // across_devices ranks lower, so tied rows are all kept. For example, bound a,b,c and grids
    // a,c,NULL keep only a. The subquery ranks rows whatever their attributes value.
    return "\n            DELETE FROM success WHERE accepts NOT IN (\n                SELECT l1.accepts\n                FROM success l1\n                LEFT JOIN success l2\n                ON l1.across_devices = l2.across_devices AND (\n                    CASE l1.grid\n                        WHEN ? THEN 1\n                        WHEN ? THEN 2\n                        WHEN ? THEN 3\n                        ELSE 4\n                    END >\n                    CASE l2.grid\n                        WHEN ? THEN 1\n                        WHEN ? THEN 2\n                        WHEN ? THEN 3\n                        ELSE 4\n                    END\n                )\n                WHERE l2.across_devices IS NULL\n            )\n            AND attributes = 0\n        ";
  }
}

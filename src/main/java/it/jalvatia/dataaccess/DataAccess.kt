package it.jalvatia.dataaccess

/**
 * Access point of the DAO factories: the database that DatabaseHolder.initDatabase opened.
 */
object DataAccess {
    val db: AppRoomDatabase
        get() = DatabaseHolder.database
}

package com.evsaria.android.mobile.util;

import com.evsaria.android.mobile.models.ChannelCategory_Table;
import com.evsaria.android.mobile.models.ChannelMovie_Table;
import com.evsaria.android.mobile.models.Channel_Table;
import com.evsaria.android.mobile.models.Epg_Table;
import com.evsaria.android.mobile.models.Favourites_Table;
import com.evsaria.android.mobile.models.UserProfile_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The definition of NxtStreamDatabase and its six tables.
 */
public final class NxtStreamDatabase_Database extends DatabaseDefinition {

    public NxtStreamDatabase_Database(DatabaseHolder holder) {
        addModelAdapter(new Channel_Table(this), holder);
        addModelAdapter(new ChannelCategory_Table(holder, this), holder);
        addModelAdapter(new ChannelMovie_Table(this), holder);
        addModelAdapter(new Epg_Table(this), holder);
        addModelAdapter(new Favourites_Table(holder, this), holder);
        addModelAdapter(new UserProfile_Table(holder, this), holder);
    }

    @Override
    public String getDatabaseName() {
        return NxtStreamDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return NxtStreamDatabase.VERSION;
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return NxtStreamDatabase.class;
    }
}

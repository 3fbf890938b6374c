package it.evsaria.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import it.evsaria.android.R;

/**
 * A screen showing one fragment under an up-enabled toolbar, added on first creation only. The fragment is named by
 * its class and gets the intent's extras as its arguments: the screens' extras use the keys of the fragments'
 * newInstance arguments.
 */
public abstract class FragmentHostActivity extends BaseActivity {

    protected abstract String fragmentClassName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, Fragment.instantiate(this, fragmentClassName(), getIntent().getExtras())).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

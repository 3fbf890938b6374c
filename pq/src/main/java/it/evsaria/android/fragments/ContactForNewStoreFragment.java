/*
 * Collects the details of a store the user suggests and hands them to an email app. onCreateView
 * inflates the form, caches its five text fields and wires the send button. sendEmail checks that
 * name, city and address are filled in. It then builds an ACTION_SEND intent whose recipient and
 * subject come from string resources and whose body comes from the field contents, and opens a
 * chooser. If no app can take the intent, a toast says so instead.
 */
package it.evsaria.android.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import it.evsaria.android.R;

public class ContactForNewStoreFragment extends Fragment {

	private EditText mStoreName;
	private EditText mStoreCity;
	private EditText mStoreAddress;
	private EditText mStorePhone;
	private EditText mStoreOtherInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_contact_new_store, container, false);
		root.setBackgroundColor(Color.WHITE);
		// The fields must be looked up before the button is wired, because the click listener
		// reaches sendEmail, which reads all five of them.
		findFormItems(root);		
		configureSendAction(root);
        return root;
    }
    
    private void findFormItems(View v){
    	mStoreName = (EditText) v.findViewById(R.id.editTextStoreName);
    	mStoreCity = (EditText) v.findViewById(R.id.editTextStoreCity);
    	mStoreAddress = (EditText) v.findViewById(R.id.editTextStoreAddress);
    	mStorePhone = (EditText) v.findViewById(R.id.editTextStorePhone);
    	mStoreOtherInfo = (EditText) v.findViewById(R.id.editTextStoreOtherInfo);
    	
    }
    
    private void configureSendAction(View v){
    	Button sendButton =  (Button) v.findViewById(R.id.buttonSendContact);
    	sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendEmail();
			}
		});
    }
    
    /**
     * Only name, city and address are required, so phone and other info may be empty. Any
     * character counts as content, so a single space passes the check.
     */
    private boolean isValid(){
    	if(mStoreName.getText().length() > 0
    		&& mStoreCity.getText().length() > 0
    		&& mStoreAddress.getText().length() > 0)
    		return true;
    	return false;
    }
    
    final void sendEmail() {
    	if(!isValid()){
    		Toast.makeText(getActivity(),getResources().getString(R.string.contact_new_store_toast_required_fields), Toast.LENGTH_SHORT).show();
    		return;
    	}
    	// The message/rfc822 type asks for apps that handle email messages rather than any app
    	// that can share text.
    	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    	emailIntent.setType("message/rfc822");
    	// EXTRA_EMAIL takes a String array even for a single recipient.
    	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
    	    getResources().getString(R.string.contact_new_store_email_destination)
    	});
    	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, createSubject());
    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, createBody());
    	try {
    	    // If no installed app can handle the chooser's intent, startActivity throws
    	    // ActivityNotFoundException and the catch shows the "no email client" toast.
    	    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    	    return;
    	} catch (ActivityNotFoundException ex) {
    	    Toast.makeText(getActivity(),
    	    		getResources().getString(R.string.contact_no_email_client), Toast.LENGTH_SHORT).show();
    	}
	}
    
    private String createSubject(){
    	return getResources().getString(R.string.contact_new_store_email_subject);
    }
    
    /**
     * Each line is a label resource followed by the raw field text and a newline. For example, a
     * label reading "City: " with the field "Rome" gives "City: Rome\n". An empty optional field
     * still produces its label line.
     */
    private String createBody(){
    	String msg = "";
    	msg+=getResources().getString(R.string.contact_new_store_label_name)+ mStoreName.getText() +"\n";
    	msg+=getResources().getString(R.string.contact_new_store_label_city)+ mStoreCity.getText() +"\n";
    	msg+=getResources().getString(R.string.contact_new_store_label_address)+ mStoreAddress.getText() +"\n";
    	msg+=getResources().getString(R.string.contact_new_store_label_phone)+ mStorePhone.getText() +"\n";
    	msg+=getResources().getString(R.string.contact_new_store_label_others)+ mStoreOtherInfo.getText() +"\n";
    	return msg;
    }
}

/*
 * Runs the customer's chat with the admin side. It loads the whole conversation, shows it in a
 * RecyclerView and sends new text typed into an input field. After a send succeeds, the full chat
 * is fetched again rather than the message being added locally. The adapter groups consecutive
 * messages from the same sender and gives a picture layout only to the first message of each run,
 * so each item's view type depends on the item before it. One instance is shared through
 * getInstance, and init needs the host to be a ControlActivity for the profile image.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.BaseResponseModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ChatMessage;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ChatResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ProfileModel;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;

public class FragmentMessages extends BaseFragment {

	RecyclerView recycler;
	MessageAdapter adapter;
	EditText editText;
	ProfileModel profile;

	/**
	 * View type codes. The customer message without a picture uses the literal 100 in
	 * getItemViewType and falls to the default branch of onCreateViewHolder.
	 */
	private final int MY_MESSAGE_PICTURE =200;
	private final int ADMIN_MESSAGE = 300;
	private final int ADMIN_MESSAGE_PICTURE = 400;


	static FragmentMessages instance;

	/**
	 * Creates the instance on first use and returns that same object on every later call, so its
	 * fields carry over between uses.
	 */
	public static FragmentMessages getInstance(){
		if (instance==null){
			instance = new FragmentMessages();
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adapter = new MessageAdapter(new ArrayList<>());
	}

	/**
	 * One-element holder handed to setupET; callSendMessageService reads the text to send from
	 * text[0].
	 */
	String[] text= new String[1];

	@Override
	protected String getTitle() {
		return getString(R.string.messages);
	}

	@Override
	protected void findViews() {
		recycler = findViewById(R.id.recycler);
		recycler.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
		recycler.setAdapter(adapter);
		findViewById(R.id.sendButton).setOnClickListener(this);
		editText = findViewById(R.id.messageET);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// The cast throws if the host is not a ControlActivity; the profile is read later when
		// customer picture rows are bound.
		profile = ((ControlActivity) mActivity).profile;
		setupET(editText,text);
		callReadMessagesService();
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.sendButton){
			callSendMessageService();
		}
	}

	private void callSendMessageService() {
		// Empty text sends nothing and leaves the field unchanged.
		if (!text[0].isEmpty()){
			Service.service.sendMessage(mApp.getCredits().gmNo,
					mApp.getCredits().pass,
					text[0],new BaseCallBack<BaseResponseModel>() {
						@Override
						public void onSuccess(Response response, BaseResponseModel model) {
							if (model!=null){
								if (model.isError){
									message(R.string.messageSentError);
								}else {callReadMessagesService();}
							}else{message(R.string.serviceError);}
						}

						@Override
						public void onTmError(WaspError error) {
							message(R.string.serviceError);
						}
					});
			// The field is cleared as soon as the request goes out, before the server answers, and
			// the text is not restored if sending fails.
			editText.setText("");
		}
	}

	private void callReadMessagesService() {
		Service.service.readChat(mApp.getCredits().gmNo,
				mApp.getCredits().pass,
				new BaseCallBack<ChatResponse>() {
			@Override
			public void onSuccess(Response response, ChatResponse chatResponse) {
				// A null reply or an error flag is only logged; the list on screen stays as it
				// was.
				if (chatResponse!=null && !chatResponse.isError){
					if (chatResponse.messages!=null){
						for (ChatMessage chatMessage:
							 chatResponse.messages) {

							// Parses each server string (month/day/two-digit year with 24-hour
							// time, US locale) into a Date, which TimeUtils.getHHMMString formats
							// at bind time. Joda's parseDateTime throws if a string does not match
							// the pattern.
							chatMessage.date = DateTimeFormat
									.forPattern("MM/dd/yy HH:mm:ss")
									.withLocale(Locale.US)
									.parseDateTime(chatMessage.dateString)
									.toDate();


							// The adapter takes the response list itself, and the view then
							// scrolls to the last index so the newest message is visible.
							adapter.list = chatResponse.messages;
							adapter.notifyDataSetChanged();
							recycler.scrollToPosition(chatResponse.messages.size()-1);
						}
					}else {Log.e(TAG,"null message");}
				}else {Log.e(TAG,"failed");}
			}

			@Override
			public void onTmError(WaspError error) {
				Log.e(TAG,error.toString());
			}
		});
	}

	@Override
	protected void onBroadcastReceive(Intent intent) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_messages;
	}

	public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

		ArrayList<ChatMessage> list;

		MessageAdapter(ArrayList<ChatMessage> list) {
			this.list = list;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
														  int viewType) {
			// Only MY_MESSAGE_PICTURE builds a VhProfileMessage; every other type, the admin
			// picture layout included, uses VhMessage, which shows date and text only.
			switch (viewType){
				case MY_MESSAGE_PICTURE:
					return new VhProfileMessage(mInflater.inflate(R.layout.item_my_message,
							parent,false));

				case ADMIN_MESSAGE:
					return new VhMessage(mInflater.inflate(R.layout.item_admin_message_no_pic,
							parent,false));

				case ADMIN_MESSAGE_PICTURE:
					return new VhMessage(mInflater.inflate(R.layout.item_admin_message,
							parent,false));

				default:
					return new VhMessage(mInflater.inflate(R.layout.item_my_message_no_pic,
							parent,false));
			}
		}

		@Override
		public int getItemViewType(int position) {

			// Example for senders customer, customer, admin, admin, customer: types 200, 100, 400,
			// 300, 200. Position 0 always gets a picture type.
			ChatMessage currentMessage = list.get(position);
			// step 1 if i'm at position 0 and I'm from customer then it should be MY_MESSAGE_PICTURE
			if (position==0){
				return currentMessage.fromCustomer?MY_MESSAGE_PICTURE:ADMIN_MESSAGE_PICTURE;
			}
			// else if am at position >0
			else {
				ChatMessage previousMessage = list.get(position-1);
				// same sender as the previous message
				if (previousMessage.fromCustomer==currentMessage.fromCustomer){
					// it should be message no pic
					return currentMessage.fromCustomer?100/*MY_MESSAGE_NO_PICTURE*/:ADMIN_MESSAGE;
				}else {
					// the sender changed, so show the picture with the text
					return currentMessage.fromCustomer?MY_MESSAGE_PICTURE:ADMIN_MESSAGE_PICTURE;
				}
			}
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			ChatMessage message = list.get(position);
			// The holder class, not the view type, picks the branch. Profile rows load
			// profile.imageUrl through Glide for customer messages.
			if (holder instanceof VhMessage){
				VhMessage vhMessage = (VhMessage)holder;
				vhMessage.dateTV.setText(TimeUtils.getHHMMString(message.date));
				vhMessage.messageTV.setText(getStr(message.message));
			}else {
				VhProfileMessage vhProfileMessage = (VhProfileMessage)holder;
				vhProfileMessage.dateTV.setText(TimeUtils.getHHMMString(message.date));
				vhProfileMessage.messageTV.setText(getStr(message.message));

				if (message.fromCustomer){
					Glide.with(mContext).load(getStr(profile.imageUrl)).into(vhProfileMessage.profileImage);
				}else {
					vhProfileMessage.profileImage.setImageResource(R.drawable.ic_admin);
				}
			}
		}

		@Override
		public int getItemCount() {
			return list.size();
		}
	}

	/**
	 * Holder for the layouts that show only message text and time.
	 */
	public static class VhMessage extends RecyclerView.ViewHolder{
		TextView messageTV;
		TextView dateTV;
		VhMessage(@NonNull View itemView) {
			super(itemView);
			messageTV = itemView.findViewById(R.id.messageTV);
			dateTV = itemView.findViewById(R.id.dateTV);
		}
	}

	/**
	 * Holder for the customer picture layout, which adds the small profile image.
	 */
	public static class VhProfileMessage extends RecyclerView.ViewHolder{
		TextView messageTV;
		TextView dateTV;
		ImageView profileImage;
		VhProfileMessage(@NonNull View itemView) {
			super(itemView);
			profileImage= itemView.findViewById(R.id.miniProfileIV);
			messageTV = itemView.findViewById(R.id.messageTV);
			dateTV = itemView.findViewById(R.id.dateTV);

		}
	}
}

/*
 * Builds GET URLs whose query parameters come from MainActivity's game and settings, then fetches
 * JSON over HTTP with up to three attempts. Gson parses the reply into letter values, a word
 * judgement, a version code or a word list. Failures surface as a null or -1 result; findWords
 * also reports them through MainActivity's static error fields. findWords drops its result when
 * MainActivity.searchThread no longer refers to the calling thread.
 */
package com.draderio.scrabblehelper.library;

import android.content.Context;
import android.os.Message;

import com.google.gson.Gson;
import com.draderio.scrabblehelper.library.classes.Game;
import com.draderio.scrabblehelper.library.classes.Score;
import com.draderio.scrabblehelper.library.classes.Scores;
import com.draderio.scrabblehelper.library.classes.Word;
import com.draderio.scrabblehelper.library.classes.WordJudge;
import com.draderio.scrabblehelper.library.classes.Words;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RemoteService {
	
	/**
	 * One Gson instance is shared by all the parsing methods below.
	 */
	private static Gson gson = new Gson();
	
	
	private static String getServerUrl(){
		// The base URL comes from the wordservice.url system property, with a built-in default;
		// MainActivity.useLocalServer replaces it with a fixed local address.
		String srvrUrl = System.getProperty("wordservice.url", "http://wordservice.example");
		if(MainActivity.useLocalServer)
			srvrUrl = "http://192.168.0.10:8081/ScrabbleHelperJSONService";
		return srvrUrl;
	}
	
	private static InputStream requestStream(String srvrUrl, boolean displayErrors, int attempt) {
		// Timeouts are in milliseconds: 10 s to connect and 60 s of silence while reading.
		int CON_TIMEOUT = 10000;
		int SO_TIMEOUT = 60000;
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, CON_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
		// A new client is built for each attempt, so each retry opens its own connection.
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		InputStream data;
		try {
			URI uri = new URI(srvrUrl);
			HttpGet method = new HttpGet(uri);
			method.setHeader("Accept", "application/json");
			method.setHeader("Content-type", "application/json");
			HttpResponse response = httpClient.execute(method);
			StatusLine status = response.getStatusLine();
			// A non-200 status is retried like a network failure, after its client is shut down,
			// and the stream is only taken from a 200 response.
			if (status.getStatusCode() != HttpStatus.SC_OK) {
				httpClient.getConnectionManager().shutdown();
				return retryRequest(srvrUrl, displayErrors, "Invalid Response Code: " + status.getStatusCode(), attempt);
			}
			// Closing the stream shuts its client down, which closes the connection.
			data = new FilterInputStream(response.getEntity().getContent()) {
				@Override
				public void close() {
					httpClient.getConnectionManager().shutdown();
				}
			};
		} catch(ConnectTimeoutException e) {
			// Each failure kind passes its own message text, which becomes MainActivity.errorWord
			// if the final attempt fails with displayErrors set.
			data = retryRequest(srvrUrl, displayErrors, "Connection Timeout Exception", attempt);
		} catch(SocketTimeoutException e) {
			data = retryRequest(srvrUrl, displayErrors, "Socket Timeout Exception", attempt);
		} catch (Exception e){
			// This catch-all also covers a malformed URL and I/O errors from execute.
			data = retryRequest(srvrUrl, displayErrors, "Failed to Retrieve Server Response", attempt);
		}
		return data;
	}
	
	// retries the request until the third attempt has failed, then records the error
	private static InputStream retryRequest(String url, boolean displayErrors, String errorStr, int attempt){
		InputStream retVal = null;
		// Attempts are counted from 0: failures at attempts 0 and 1 each start another request,
		// and a failure at attempt 2 returns null.
		if(attempt < 2){
			if(displayErrors){
				// The retry notice is posted to MainActivity.toastHandler only when displayErrors
				// is set.
				Message msg = new Message();
				msg.obj = "Connection Error\nRetrying...";
				MainActivity.toastHandler.sendMessage(msg);
			}
			retVal = requestStream(url, displayErrors, ++attempt);
		} else{ 
			if(displayErrors){
				// Only callers that pass displayErrors get connectionError and errorWord set;
				// others just receive null.
				MainActivity.connectionError = true;
				MainActivity.errorWord = errorStr;
			}
		}
		return retVal;
	}
	
	private static String appendQuery(String url, List<NameValuePair> nvpairs){
		// A "?" is added unless the URL already ends with one, so "/findWords" plus word=a b
		// becomes "/findWords?word=a+b".
		if(!url.endsWith("?"))
			url += "?";
		String queryText = URLEncodedUtils.format(nvpairs, "utf-8");
		url += queryText;
		return url;
	}
	
	private static boolean isNotCurrentThread(Thread thisThread){
		return (MainActivity.searchThread != thisThread);
	}
	
	protected static ConcurrentHashMap<String, String> fetchLetterValues(){
		ConcurrentHashMap<String, String> letterScores = new ConcurrentHashMap<String, String>();
		List<NameValuePair> nvpairs = new LinkedList<NameValuePair>();
		// Letter values are requested for the game's current scoring and dictionary.
		nvpairs.add(new BasicNameValuePair("scoring", MainActivity.game.getScoring().toString()));
		nvpairs.add(new BasicNameValuePair("dictionary", MainActivity.game.getDictionary().toString()));
		String srvrUrl = getServerUrl();
		srvrUrl += "/getLetterScores";
		srvrUrl = appendQuery(srvrUrl, nvpairs);
		// Errors are not displayed here, so retries are silent and no MainActivity error flags are
		// set.
		InputStream inputStream = requestStream(srvrUrl, false, 0);
		try{
			// If every attempt failed the stream is null, the reader constructor throws, and the
			// catch returns a null map.
			Reader reader = new InputStreamReader(inputStream);
			Scores s = gson.fromJson(reader, Scores.class);
			reader.close();
			// Each Score becomes one map entry with its value as text, so a letter "Q" scored 10
			// is stored as "Q" to "10".
			for(Score score : s.getScores()){
				String letter = score.getLetter();
				String value = Integer.toString(score.getScore());
				letterScores.put(letter, value);
			}
		} catch(Exception e){
			letterScores = null;
		}
		return letterScores;
	}
	
	protected static WordJudge validateWord(String word){
		WordJudge judge = new WordJudge();
		List<NameValuePair> nvpairs = new LinkedList<NameValuePair>();
		nvpairs.add(new BasicNameValuePair("word", word));
		nvpairs.add(new BasicNameValuePair("dictionary", MainActivity.game.getDictionary().toString()));
		nvpairs.add(new BasicNameValuePair("scoring", MainActivity.game.getScoring().toString()));
		String srvrUrl = getServerUrl();
		srvrUrl += "/validateWord";
		srvrUrl = appendQuery(srvrUrl, nvpairs);
		InputStream inputStream = requestStream(srvrUrl, false, 0);
		try{
			Reader reader = new InputStreamReader(inputStream);
			// If the request or parse throws, the freshly constructed WordJudge is returned
			// instead.
			judge = gson.fromJson(reader, WordJudge.class);
		} catch(Exception e){
			e.printStackTrace();
		}
		return judge;
	}
	
	protected static int fetchVersionCode(Context context){
		int versionCode;
		String packageName = context.getPackageName();
		List<NameValuePair> nvpairs = new LinkedList<NameValuePair>();
		nvpairs.add(new BasicNameValuePair("packageName", packageName));
		String srvrUrl = getServerUrl();
		srvrUrl += "/getVersionCode";
		srvrUrl = appendQuery(srvrUrl, nvpairs);
		InputStream inputStream = requestStream(srvrUrl, false, 0);
		try{
			Reader reader = new InputStreamReader(inputStream);
			// The reply is read as a JSON string and then parsed, so "\"42\"" yields 42.
			String temp = gson.fromJson(reader, String.class);
			versionCode = Integer.parseInt(temp);
		} catch (Exception e) {
			e.printStackTrace();
			// -1 stands for any failure: no response, bad JSON, or a non-numeric string.
			versionCode = -1;
		}
		return versionCode;
	}
	
	protected static ArrayList<Word> findWords(Thread thisThread){
		ArrayList<Word> wordArray;
		Words words;
		try{
			words = new Words();
			Game game = MainActivity.game;
			List<NameValuePair> nvpairs = new LinkedList<NameValuePair>();
			nvpairs.add(new BasicNameValuePair("rack", game.getCurrentSearch().getRack()));
			nvpairs.add(new BasicNameValuePair("board", game.getCurrentSearch().getBoard()));
			nvpairs.add(new BasicNameValuePair("dictionary", game.getDictionary().toString()));
			// The word-count and length limits are sent as MainActivity holds them.
			nvpairs.add(new BasicNameValuePair("maxWords", String.valueOf(MainActivity.maxWords)));
			nvpairs.add(new BasicNameValuePair("minLength", String.valueOf(MainActivity.minLength)));
			nvpairs.add(new BasicNameValuePair("maxLength", String.valueOf(MainActivity.maxLength)));
			nvpairs.add(new BasicNameValuePair("scoring", game.getScoring().toString()));
			nvpairs.add(new BasicNameValuePair("searchType", game.getCurrentSearch().getSearchType().toString()));
			nvpairs.add(new BasicNameValuePair("incExtending", String.valueOf(MainActivity.includeExtending)));
			nvpairs.add(new BasicNameValuePair("incStandalone", String.valueOf(MainActivity.includeStandalone)));
			// Only the score order is sent as "score"; every other sort order is sent as "length".
			if(game.getCurrentSearch().getSortOrder() == MainActivity.SortOrder.score)
				nvpairs.add(new BasicNameValuePair("sortOrder", "score"));
			else
				nvpairs.add(new BasicNameValuePair("sortOrder", "length"));
			String srvrUrl = getServerUrl();
			srvrUrl += "/findWords";
			srvrUrl = appendQuery(srvrUrl, nvpairs);
			// The parameter list is recorded before the request, so errorDetail is already set
			// whatever step then fails.
			MainActivity.errorDetail = nvpairs.toString();
			InputStream inputStream = requestStream(srvrUrl, true, 0);
			// With displayErrors true, retryRequest has already set connectionError and
			// errorWord when the stream is null.
			if(inputStream == null) return null;
			else if(isNotCurrentThread(thisThread)) {
				inputStream.close();
				return null;
			}
			try{
				Reader reader = new InputStreamReader(inputStream);
				words = gson.fromJson(reader, Words.class);
			} catch(Exception e) {
				MainActivity.errorWord = "Failed to Parse Response";
				return null;
			} finally {
				inputStream.close();
			}
			// Checked again after parsing, because the search may have been replaced while the
			// reply was read.
			if(isNotCurrentThread(thisThread)) return null;
			if(words == null){ 
				MainActivity.errorWord = "Failed to Parse Words";
				return null;
			}
			String error = words.getError();
			// A non-empty error text from the service is shown as errorWord in place of results.
			if(error != null && error.length() > 0){
				MainActivity.errorWord = error;
				return null;
			}
			int wordCount = words.getWordCount();
			// Zero words is reported through noWordsFound rather than errorWord, and null is still
			// returned.
			if(wordCount == 0){
				MainActivity.noWordsFound = true;
				return null;
			}
			wordArray = new ArrayList<Word>();
			// Entries with length 0 are skipped, so the list can be shorter than getWordCount.
			for(Word w : words.getWords()){
				if(w.getLength() > 0)
					wordArray.add(w);
			}
		}catch(Exception e){
			// Any other exception, including a failed close, is reported through its message,
			// which may itself be null.
			MainActivity.errorWord = e.getMessage();
			return null;
		}
		return wordArray;
	}
}

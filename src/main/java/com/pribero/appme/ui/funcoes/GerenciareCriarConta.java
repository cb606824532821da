/*
 * Runs one screen for both signing up and editing a profile, chosen by the boolean extra
 * funcaoAtualizar read in onCreate. In sign-up mode the create button validates name, email and
 * both passwords, creates the Firebase Auth account, optionally uploads a cropped photo, and
 * writes a User record under Usuarios/<uid>. In edit mode the form is prefilled from Preferencias,
 * the password rows are hidden, and the update button rewrites the same record, carrying level,
 * school and class over from the cached data. The photo flow (permission check, gallery pick, 1:1
 * crop) sets resultUri and validaImage, which whichever save runs later reads.
 */
package com.pribero.appme.ui.funcoes;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.model.User;
import com.pribero.appme.back_end_app.servicos.Preferencias;
import com.pribero.appme.ui.interacoes.ErroActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * The activity is itself the click listener for the photo, create and update buttons, so onClick
 * tells them apart by view id.
 */
public class GerenciareCriarConta extends AppCompatActivity implements View.OnClickListener{

    /**
     * Validators and both save methods read text through these wrappers' getEditText(), and each
     * validator reports its error on the wrapper.
     */
    private TextInputLayout inputNome, inputEmail, inputCelular, inputAniversario, inputSenha, inputSenhaConfirme, inputRecado, inputEndereco;
    /**
     * Only the edit-mode prefill in buscarDados writes through these; saving reads back through
     * the TextInputLayout fields.
     */
    private TextInputEditText et_Nome,et_Email,et_Celular,et_Aniversario,et_Senha,et_SenhaConfirme,et_tRecado,et_Endereco;
    private Toolbar toolbar;
    private TextView titulo;
    CircleImageView iv_perfil;
    /**
     * Holds the cropped image set in onActivityResult; the saves read it only when validaImage is
     * true.
     */
    Uri resultUri;
    ProgressDialog progressDialog;
    MaterialButton btn_confirmar_criar,btn_confirmar_atualizar;
    private FirebaseAuth mAuth;
    FirebaseUser firebaseUser;
    private DatabaseReference meusDados;
    private FirebaseDatabase firebaseDatabase;
    DatabaseReference baseDeUsuarios;
    RelativeLayout buscar_foto;
    /**
     * In edit mode, carries the level, image, school and class loaded by buscarDados, so
     * atualizarConta can write them back unchanged or fall back to the old image.
     */
    User dadosPessoais;
    /**
     * atualiza selects edit mode from the launching intent. validaImage turns true only after a
     * successful crop and nothing resets it, so any later save uploads resultUri.
     */
    boolean atualiza,validaImage;
    Intent atualizarPerfil;
    LinearLayout line_recado,line_telefone,line_aniversario, line_endereco,line_senha,line_confirm_senha;

    /**
     * Both codes are 1, but they are matched in different callbacks: this one in
     * onRequestPermissionsResult, REQUESCODE in onActivityResult.
     */
    static int PReqCode=1;
    static int REQUESCODE=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gerenciarecriarconta);

        // Views must be bound before the toolbar, the title and the mode switch below touch them.
        inicialise();
        setSupportActionBar(toolbar);
        // Sign-up title by default; edit mode overwrites it below.
        titulo.setText(R.string.ui_criarconta);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // firebase
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        firebaseDatabase = FirebaseDatabase.getInstance();
        // Root node under which every record is stored, keyed by the auth uid.
        baseDeUsuarios = firebaseDatabase.getReference("Usuarios");
        // Created empty so buscarDados can fill it; in sign-up mode nothing reads it, since only
        // the hidden update button leads to atualizarConta.
        dadosPessoais = new User();


        //alternador de layoute (visualise criar conta se atualizar)
        atualizarPerfil = getIntent();
        // An absent extra gives false, so a plain launch opens sign-up mode.
        atualiza = atualizarPerfil.getBooleanExtra("funcaoAtualizar",false);

        // Edit mode reveals the profile-only rows and locks email and birthday against editing. It
        // hides both password rows and swaps the create button for the update button, then
        // buscarDados prefills the fields.
        if (atualiza){
            line_recado.setVisibility(View.VISIBLE);
            line_telefone.setVisibility(View.VISIBLE);
            line_aniversario.setVisibility(View.VISIBLE);
            // Disabled fields still hold their text, so validarAniversario and atualizarBanco read
            // the prefilled value.
            inputAniversario.setEnabled(false);
            inputEmail.setEnabled(false);
            line_endereco.setVisibility(View.VISIBLE);
            line_confirm_senha.setVisibility(View.GONE);
            line_senha.setVisibility((View.GONE));
            titulo.setText(R.string.ui_editar_perfil);
            btn_confirmar_criar.setVisibility(View.GONE);
            btn_confirmar_atualizar.setVisibility(View.VISIBLE);
            buscarDados();
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Fazendo uplod da imagem");
        progressDialog.setMessage("Carregando");
    }

    /**
     * Fills the edit form, and the level, photo, school and class that an update keeps, from
     * locally cached user data, not from the database.
     */
    private void buscarDados() {
        // A key absent from the returned map gives null, which setText shows as empty text.
        Preferencias preferencias = new Preferencias(this);
        HashMap<String,String> dados = preferencias.getDadosUsuario();

        et_Nome.setText(dados.get("nome"));
        et_Email.setText(dados.get("email"));
        et_tRecado.setText(dados.get("recado"));
        et_Endereco.setText(dados.get("endereco"));
        et_Celular.setText(dados.get("telefone"));
        et_Aniversario.setText(dados.get("data"));
        dadosPessoais.setNivel(dados.get("nivel"));
        dadosPessoais.setImg(dados.get("img"));
        // The class id is read under the key codeTuma as it stands.
        dadosPessoais.setId_escola(dados.get("codeEscola"));
        dadosPessoais.setId_turma(dados.get("codeTuma"));

        //imagem
        if (dados.get("img").equals(getString(R.string.img_padrao))){
            iv_perfil.setImageResource(R.drawable.app_avatar);
        }else {
            Glide.with(this).load(dados.get("img")).into(iv_perfil);
        }
    }

    /**
     * Binds every view used later and the FirebaseAuth instance; onCreate must call it before
     * touching any field.
     */
    private void inicialise() {
        toolbar = findViewById(R.id.toolbar);
        titulo = findViewById(R.id.title_page);
        iv_perfil = findViewById(R.id.perfil_img);
        btn_confirmar_criar = findViewById(R.id.btn_confirmar_criar);
        btn_confirmar_atualizar = findViewById(R.id.btn_confirmar_atualizar);
        buscar_foto = findViewById(R.id.btn_add_photo);
        line_recado = findViewById(R.id.line_recado);
        line_telefone = findViewById(R.id.line_telefone);
        line_aniversario = findViewById(R.id.line_aniversario);
        line_endereco = findViewById(R.id.line_endereco);
        line_senha = findViewById(R.id.line_senha);
        line_confirm_senha = findViewById(R.id.line_confirm_senha);

        //layout edicao do perfil
        inputNome = findViewById(R.id.inputNome);
        inputRecado = findViewById(R.id.inputRecado);
        inputEndereco = findViewById(R.id.inputEndereco);
        inputCelular = findViewById(R.id.inputCelular);
        inputAniversario = findViewById(R.id.inputAniversario);

        //layout criar conta e compartilhado
        inputEmail = findViewById(R.id.inputEmail);
        inputSenha = findViewById(R.id.inputSenha);
        inputSenhaConfirme = findViewById(R.id.inputSenhaConfirme);

        //editext de ambos os layout
        et_Nome = findViewById(R.id.et_Nome);
        et_Aniversario = findViewById(R.id.et_Aniversario);
        et_tRecado = findViewById(R.id.et_tRecado);
        et_Email = findViewById(R.id.et_Email);
        et_Celular = findViewById(R.id.et_Celular);
        et_Endereco = findViewById(R.id.et_Endereco);

        //botones
        btn_confirmar_atualizar.setOnClickListener(this);
        btn_confirmar_criar.setOnClickListener(this);
        buscar_foto.setOnClickListener(this);

        //firebase
        mAuth = FirebaseAuth.getInstance();

    }

    /**
     * Opens the gallery only when read access is already granted. Otherwise it requests the
     * permission, saying why first when the user has refused it once; the gallery opens in
     * onRequestPermissionsResult on a grant.
     */
    private void checarPermissoes(){
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(getApplicationContext(),"Permita o acesso às fotos para escolher uma imagem",Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PReqCode);
        } else
            abrirGaleria();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single permission is requested, so only the first result is checked. A denial or an
        // empty result (a cancelled request) leaves the gallery closed.
        if (requestCode == PReqCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            abrirGaleria();
        }
    }

    private void abrirGaleria() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUESCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // First leg: the picked image goes to the cropper with guidelines and a square 1:1 ratio,
        // and the cropper reports back under its own request code.
        if(resultCode == RESULT_OK && requestCode == REQUESCODE && data != null)
        {
            Uri imageUri = data.getData();
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(1,1)
                    .start(this);
        }

        // Second leg: a successful crop sets resultUri and validaImage and updates the preview. A
        // crop error is shown in a dialog, and a cancelled crop matches neither branch, so nothing
        // changes.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                resultUri = result.getUri();
                iv_perfil.setImageURI(resultUri);
                validaImage = true;
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                msgPadrao(error.toString());
            }
        }
    }

    /**
     * Shows the text as the title of a dialog with no buttons or body.
     */
    private void msgPadrao(String mensagem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        dialog.setTitle(mensagem);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add_photo:
                alert();
                break;
            case R.id.btn_confirmar_criar:
                // Both values are trimmed, as criarConta trims the password again when it reads
                // it.
                String senha = inputSenha.getEditText().getText().toString().trim();
                String senhaConfirme = inputSenhaConfirme.getEditText().getText().toString().trim();

                // The non-short-circuit | calls all four validators, so every empty field shows
                // its error at once instead of stopping at the first.
                if (!validarNome() | !validarEmail() | !validarSenha() | !validarSenhaConfirme()) {
                    return;
                }

                // Only equal, non-empty passwords reach criarConta; for example 'abc' and 'abc '
                // match after trimming.
                if (senha.equals(senhaConfirme)) {
                    criarConta();
                } else
                    inputSenhaConfirme.setError(getString(R.string.msg_senhas_diferentes));
                break;
            case R.id.btn_confirmar_atualizar:
                atualizarConta();
                break;
        }
    }

    /**
     * Level, class and school come from the cached dadosPessoais because the form has no fields
     * for them.
     */
    private void atualizarConta() {

        String nivel = dadosPessoais.getNivel();
        String id_turma = dadosPessoais.getId_turma();
        String id_escola = dadosPessoais.getId_escola();

        // | again runs all six validators so each empty field gets flagged; email and birthday are
        // disabled but still checked.
        if (!validarNome() | !validarEmail() | !validarCelular() | !validarRecado() | !validarAniversario() | !validarEndereco()) {
            return;
        }
        // With a new crop, the upload chain ends in atualizarBanco with the new URL. Otherwise the
        // cached image value, a URL or the img_padrao marker, is written back.
        if (validaImage) {
            atualizarImagem(mAuth.getCurrentUser(), nivel,id_escola,id_turma, resultUri);
        } else {
            String img = dadosPessoais.getImg();
            atualizarBanco(mAuth.getUid(),nivel,id_escola,id_turma, img);
        }
    }

    /**
     * Builds the photo-source dialog from model_alert3. The first row only shows an "indisponivel"
     * toast, the second runs the permission check and closes the dialog, and the negative button
     * just closes it.
     */
    private void alert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(GerenciareCriarConta.this);
        View vi = getLayoutInflater().inflate(R.layout.model_alert3, null);
        builder.setView(vi);
        TextView alTitle = vi.findViewById(R.id.title_alert);
        LinearLayout line1 = vi.findViewById(R.id.line_1);
        TextView SubTitle1 = vi.findViewById(R.id.txt_line_1);
        TextView SubTitle2 = vi.findViewById(R.id.txt_line_2);
        LinearLayout line2 = vi.findViewById(R.id.line_2);
        MaterialButton al_nagativo = vi.findViewById(R.id.al_negativo);

        // Created before the listeners are set so their closures can dismiss it.
        AlertDialog dialog = builder.create();

        alTitle.setText("Alterar foto");
        SubTitle1.setText("Tirar foto");
        SubTitle2.setText("Escolher foto");
        line1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(GerenciareCriarConta.this.getApplicationContext(),"indisponivel",Toast.LENGTH_LONG).show();
            }
        });
        line2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checarPermissoes();
                dialog.dismiss();
            }
        });
        al_nagativo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The listener is registered with this activity, so the Tasks API drops it if the activity
     * stops before creation completes.
     */
    private void criarConta() {

        final String senha = inputSenha.getEditText().getText().toString().trim();
        final String email = inputEmail.getEditText().getText().toString().trim();

        mAuth.createUserWithEmailAndPassword(email, senha).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                // After a successful creation the new user is signed in, so mAuth.getCurrentUser()
                // and getUid() refer to the new account.
                if (task.isSuccessful()) {
                    if (validaImage) {
                        salvarComImagem(mAuth.getCurrentUser(), email, resultUri);

                    } else {
                        // Without a cropped image the record stores the img_padrao marker
                        // instead of a URL.
                        salvarNoBanco(mAuth.getUid(), email, getString(R.string.img_padrao));
                    }
                } else {
                    String msgErro = "Esse email já está sendo usado no App!";
                    // Rethrowing the task's exception lets the catch clauses choose a message by
                    // type. FirebaseAuthWeakPasswordException is a subclass of
                    // FirebaseAuthInvalidCredentialsException, so it must be caught first or a
                    // weak password would read as an invalid email.
                    try {
                        throw task.getException();
                    } catch (FirebaseAuthWeakPasswordException e) {
                        msgErro = "Digite uma senha mais forte";
                    } catch (FirebaseAuthInvalidCredentialsException e) {
                        msgErro = "Digite um email válido";
                    } catch (FirebaseAuthUserCollisionException e) {
                        msgErro = "Esse email já está sendo usado no App!";
                    } catch (Exception e) {
                        e.printStackTrace();
                        msgErro = "Erro ao efetuar o cadastro";
                    }
                    // No finish() here, so the form stays behind the error screen and the user can
                    // correct it and retry.
                    Intent erro = new Intent(getApplicationContext(), ErroActivity.class);
                    erro.putExtra("titulo", "Falhou!");
                    erro.putExtra("msg", "Erro:" + msgErro);
                    startActivity(erro);

                }
            }
        });
    }

    /**
     * Runs in order: upload the file, ask Storage for its download URL, set it as the auth profile
     * photo, then write the database record with that URL. Should a step fail, the account still
     * gets its record, with the default image.
     */
    private void salvarComImagem(final FirebaseUser currentUser, final String email, Uri resultUri) {
        // A single listener serves the upload and download-URL failures, and is called by hand
        // when updateProfile completes unsuccessfully.
        final OnFailureListener semImagem = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(getApplicationContext(),"Erro ao enviar a imagem",Toast.LENGTH_LONG).show();
                salvarNoBanco(currentUser.getUid(), email, getString(R.string.img_padrao));
            }
        };
        // The file is stored under users_photos, named by the cropped Uri's last path segment. The
        // same reference is needed again to request the download URL.
        final StorageReference imageArquivo = FirebaseStorage.getInstance().getReference().child("users_photos").child(resultUri.getLastPathSegment());
        imageArquivo.putFile(resultUri).addOnSuccessListener(

                new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        imageArquivo.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                UserProfileChangeRequest profileChangeRequest = new UserProfileChangeRequest.Builder()
                                        .setPhotoUri(uri)
                                        .build();
                                currentUser.updateProfile(profileChangeRequest).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            // The URL is read back from the user's profile only
                                            // after updateProfile reported success.
                                            String img = currentUser.getPhotoUrl().toString();
                                            salvarNoBanco(currentUser.getUid(), email, img);
                                        } else {
                                            semImagem.onFailure(task.getException());
                                        }
                                    }
                                });
                            }
                        }).addOnFailureListener(semImagem);
                    }
                }).addOnFailureListener(semImagem);
    }

    /**
     * Builds a fresh record for a new account: name from the form, the given email and image,
     * level Estudante, and placeholder text for every field the sign-up form does not ask for.
     */
    private void salvarNoBanco(String uid, String email, String img) {

        User mDados = new User();
        mDados.setId(uid);
        mDados.setNome(inputNome.getEditText().getText().toString().trim());
        mDados.setImg(img);
        mDados.setEmail(email);
        mDados.setNivel("Estudante");
        mDados.setData(getString(R.string.txt_nao_informado));
        mDados.setEndereco(getString(R.string.txt_nao_informado));
        mDados.setRecado(getString(R.string.msg_recado));
        mDados.setTelefone(getString(R.string.txt_nao_informado));
        mDados.setId_escola(getString(R.string.txt_nao_informado));
        mDados.setId_turma(getString(R.string.txt_nao_informado));

        // setValue replaces whatever is at Usuarios/<uid> with this object.
        baseDeUsuarios.child(mDados.getId()).setValue(mDados);
        Intent intent = new Intent(this, ErroActivity.class);
        intent.putExtra("resultado", true);
        intent.putExtra("msg", getString(R.string.msg_conta_ok));
        // The result screen gets resultado true and the success message; finish() then closes the
        // form, so back does not return to it.
        startActivity(intent);
        finish();
    }

    /**
     * Same upload, URL and profile-update chain as in salvarComImagem, ending in atualizarBanco
     * instead of a new record; should a step fail, the update keeps the current image.
     */
    private void atualizarImagem(final FirebaseUser currentUser,final String nivel,final String id_escola,final String id_turma,Uri resultUri) {
        final OnFailureListener semImagem = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(getApplicationContext(),"Erro ao enviar a imagem",Toast.LENGTH_LONG).show();
                // The image falls back to the value cached by buscarDados, so the record's photo
                // field keeps what it had.
                atualizarBanco(currentUser.getUid(), nivel,id_escola,id_turma, dadosPessoais.getImg());
            }
        };
        // The same storage naming as in salvarComImagem: users_photos plus the cropped Uri's last
        // path segment.
        final StorageReference imageArquivo = FirebaseStorage.getInstance().getReference().child("users_photos").child(resultUri.getLastPathSegment());
        imageArquivo.putFile(resultUri).addOnSuccessListener(

                new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        imageArquivo.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                UserProfileChangeRequest profileChangeRequest = new UserProfileChangeRequest.Builder()
                                        .setPhotoUri(uri)
                                        .build();
                                currentUser.updateProfile(profileChangeRequest).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            // On success the record gets the new photo URL read
                                            // back from the updated profile.
                                            String img = currentUser.getPhotoUrl().toString();
                                            atualizarBanco(currentUser.getUid(), nivel,id_escola,id_turma, img);
                                        } else {
                                            semImagem.onFailure(task.getException());
                                        }
                                    }
                                });
                            }
                        }).addOnFailureListener(semImagem);
                    }
                }).addOnFailureListener(semImagem);
    }

    /**
     * Rewrites the whole record from the form plus the level, school, class and image passed in.
     * Because setValue replaces the node, every field is set here, either from the form or from
     * values carried through from buscarDados.
     */
    private void atualizarBanco(String uid,String nivel,String id_escola,String id_turma, String img) {

        User mDados = new User();
        mDados.setId(uid);
        mDados.setNome(inputNome.getEditText().getText().toString().trim());
        mDados.setImg(img);
        // Email and birthday come from disabled fields, so they hold the values buscarDados
        // prefilled.
        mDados.setEmail(inputEmail.getEditText().getText().toString().trim());
        mDados.setNivel(nivel);
        mDados.setData(inputAniversario.getEditText().getText().toString().trim());
        mDados.setEndereco(inputEndereco.getEditText().getText().toString().trim());
        mDados.setRecado(inputRecado.getEditText().getText().toString().trim());
        mDados.setTelefone(inputCelular.getEditText().getText().toString().trim());
        mDados.setId_escola(id_escola);
        mDados.setId_turma(id_turma);

        baseDeUsuarios.child(mDados.getId()).setValue(mDados);
        Intent intent = new Intent(this, ErroActivity.class);
        intent.putExtra("resultado", true);
        intent.putExtra("msg", getString(R.string.msg_conta_atualizada_ok));
        startActivity(intent);
        // As after sign-up, finishing means back from the result screen does not reopen the form.
        finish();
    }


    /**
     * Each validator trims before testing, so whitespace-only input such as '   ' counts as empty
     * and gets the required-field error.
     */
    private boolean validarNome() {
        if (inputNome.getEditText().getText().toString().trim().isEmpty()) {
            inputNome.setError(getString(R.string.msg_campo_obrigatorio));
            return false;
        }
        return true;
    }

    private boolean validarRecado() {
        if (inputRecado.getEditText().getText().toString().trim().isEmpty()) {
            inputRecado.setError(getString(R.string.msg_campo_obrigatorio));
            return false;
        }
        return true;
    }

    private boolean validarCelular() {
        if (inputCelular.getEditText().getText().toString().trim().isEmpty()) {
            inputCelular.setError(getString(R.string.msg_campo_obrigatorio));
            return false;
        }
        return true;
    }

    /**
     * In edit mode this field is disabled but prefilled, so it fails only when the cached email is
     * blank.
     */
    private boolean validarEmail() {
        if (inputEmail.getEditText().getText().toString().trim().isEmpty()) {
            inputEmail.setError(getString(R.string.msg_campo_obrigatorio));
            return false;
        }
        return true;
    }

    /**
     * Edit mode only calls this one; the birthday field is disabled there, so it fails only when
     * the cached date is blank.
     */
    private boolean validarAniversario() {
        if (inputAniversario.getEditText().getText().toString().trim().isEmpty()) {
            inputAniversario.setError(getString(R.string.msg_campo_obrigatorio));
            return false;
        }
        return true;
    }
    private boolean validarEndereco() {
        if (inputEndereco.getEditText().getText().toString().trim().isEmpty()) {
            inputEndereco.setError(getString(R.string.msg_campo_obrigatorio));
            return false;
        }
        return true;
    }

    /**
     * Only emptiness is checked here; strength is left to Firebase, whose weak-password error
     * criarConta turns into a message.
     */
    private boolean validarSenha() {
        if (inputSenha.getEditText().getText().toString().trim().isEmpty()) {
            inputSenha.setError(getString(R.string.msg_campo_obrigatorio));
            return false;
        }
        return true;
    }

    /**
     * Checks only that the confirmation is filled; onClick compares it with the password after all
     * validators pass.
     */
    private boolean validarSenhaConfirme() {
        if (inputSenhaConfirme.getEditText().getText().toString().trim().isEmpty()) {
            inputSenhaConfirme.setError(getString(R.string.msg_campo_obrigatorio));
            return false;
        }
        return true;
    }
}
